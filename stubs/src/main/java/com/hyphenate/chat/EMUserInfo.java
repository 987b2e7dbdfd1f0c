// Stand-in for the IM SDK (sign-in and message service, not rebuilt): a user's profile.
package com.hyphenate.chat;

public class EMUserInfo {

    public enum EMUserInfoType { NICKNAME, AVATAR_URL }

    private String userId;
    private String nickName;
    private String avatarUrl;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
