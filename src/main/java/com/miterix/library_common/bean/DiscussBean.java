/*
 * Plain data holder for a comment or a reply, with a getter and setter for nearly every field, so
 * a parsed bean can be changed in place. The reply list nests the same type one level down.
 * videoId has only a setter.
 */
package com.miterix.library_common.bean;

import java.util.List;

/**
 * A comment or a reply. replyList holds the first replies of a comment; pageNum is the client's
 * paging state for loading more of them and starts at 1.
 */
public class DiscussBean {

    private String id;
    /**
     * A boxed Integer, so it can be null when absent, unlike the int counts that default to 0.
     */
    private Integer memberId;
    private String nickname;
    private String memberIcon;
    private String content;
    private String createdAt;
    /**
     * These int counts read 0 when the source data leaves them out.
     */
    private int likeNum;
    /**
     * Kept as the raw int, with no boolean accessor.
     */
    private int postLiked;
    private int commentNum;
    /**
     * Null until set or parsed; nothing here creates an empty list.
     */
    private List<DiscussBean> replyList;
    private String replyNickname;
    /**
     * Written but never read here: there is no getter.
     */
    private String videoId;
    /**
     * A field initializer, so any instance made through the implicit no-arg constructor holds 1,
     * including ones filled by a parser that leaves this field unset.
     */
    private int pageNum = 1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getPostLiked() {
        return postLiked;
    }

    public void setPostLiked(int postLiked) {
        this.postLiked = postLiked;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public List<DiscussBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<DiscussBean> replyList) {
        this.replyList = replyList;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
