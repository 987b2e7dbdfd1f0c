// Stand-in for the IM SDK (sign-in and message service, not rebuilt): keeps the signed-in user's nickname and avatar.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMUserInfoManager {

    private EMUserInfo own = new EMUserInfo();

    public void updateOwnInfo(EMUserInfo info, EMValueCallBack<EMUserInfo> callback) {
        own.setNickName(info.getNickName());
        own.setAvatarUrl(info.getAvatarUrl());
        if (callback != null) {
            callback.onSuccess(own);
        }
    }

    public void updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType type, String value, EMValueCallBack<EMUserInfo> callback) {
        if (type == EMUserInfo.EMUserInfoType.NICKNAME) {
            own.setNickName(value);
        } else {
            own.setAvatarUrl(value);
        }
        if (callback != null) {
            callback.onSuccess(own);
        }
    }

    /** Answers the kept profile for the signed-in user; any other user gets a profile with just the id. */
    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callback) {
        String current = EMClient.getInstance().getCurrentUser();
        Map<String, EMUserInfo> result = new HashMap<>();
        for (String id : userIds) {
            EMUserInfo info = new EMUserInfo();
            info.setUserId(id);
            if (id != null && id.equals(current)) {
                info.setNickName(own.getNickName());
                info.setAvatarUrl(own.getAvatarUrl());
            }
            result.put(id, info);
        }
        callback.onSuccess(result);
    }

    void clearOwnInfo() {
        own = new EMUserInfo();
    }
}
