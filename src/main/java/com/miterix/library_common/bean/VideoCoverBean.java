/*
 * Holds one video entry as the video list and search endpoints return it: author, text, media,
 * location and counters, with two int flags read and written as booleans.
 */
package com.miterix.library_common.bean;

public class VideoCoverBean {

    public String address;
    public int commentNum;
    public String content;
    public String cover;
    public String createdAt;
    public String id;
    public Double lat;
    public int likeNum;
    public Double lng;
    public int memberFollowed;
    public String memberIcon;
    public String memberId;
    public String nickname;
    public String productUrl;
    public String shareNum;
    public int top;
    public String updatedAt;
    public String video;
    public int videoLiked;
    public String viewNum;

    /**
     * Any nonzero value counts as liked, so a server value of 2 also reads true.
     */
    public boolean isVideoLiked() {
        return videoLiked != 0;
    }

    /**
     * Writes only 1 or 0, so after this setter the raw int is normalized whatever the server sent.
     */
    public void setVideoLiked(boolean videoLiked) {
        this.videoLiked = videoLiked ? 1 : 0;
    }

    /**
     * Same rule as isVideoLiked: any nonzero value counts as followed.
     */
    public boolean isMemberFollowed() {
        return memberFollowed != 0;
    }

    public void setMemberFollowed(boolean memberFollowed) {
        this.memberFollowed = memberFollowed ? 1 : 0;
    }

}
