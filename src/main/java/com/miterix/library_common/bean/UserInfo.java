/*
 * Read-only data holder for a member profile, filled by parsing. The follow flag is the one field
 * with a setter, so it is the only value that can change on an instance afterwards.
 * isMemberFollowed and getMemberFollowed give that flag as a boolean and as the raw int.
 */
package com.miterix.library_common.bean;

/**
 * A member's profile: the own one (selfInfo, which also carries the account values LoginUtil keeps)
 * or another member's, seen by the viewer. Counts are Strings because they go straight to setText.
 * Flags are ints: memberFollowed (the viewer follows them), mutual (they follow the viewer).
 */
public class UserInfo {

    /**
     * A String id here, unlike the Integer memberId in DiscussBean.
     */
    private String memberId;
    private String nickname;
    private String icon;
    private String cover;
    private String identify;
    /**
     * The raw gender code; genderString is a separate text form, and this class converts neither
     * into the other.
     */
    private int gender;
    private String genderString;
    /**
     * Age as text, not computed from birthday here.
     */
    private String age;
    private String province;
    private String city;
    private String birthday;
    private String personalizedSignature;
    private String followingNum;
    private String followedNum;
    private String likeNum;
    private int memberFollowed;
    private int mutual;
    /**
     * Permission and status flags are kept as raw ints with no boolean helpers.
     */
    private int likeAllow;
    private int letterAllow;
    private int inviteStatus;
    private String imAccount;
    private String imPassword;
    private String phone;
    /**
     * An int flag returned as is by getHasPassword.
     */
    private int hasPassword;
    private String inviteCode;
    private String appDownloadUrl;
    /**
     * Star counts are ints while starLotteryRate is a String, the same split as in
     * LotteryResultBean.
     */
    private int starCount;
    private int starLightCount;
    private String starLotteryRate;
    private int starLotteryNum;

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getCover() {
        return cover;
    }

    public String getIdentify() {
        return identify;
    }

    public int getGender() {
        return gender;
    }

    public String getGenderString() {
        return genderString;
    }

    public String getAge() {
        return age;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public String getFollowingNum() {
        return followingNum;
    }

    public String getFollowedNum() {
        return followedNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public boolean isMemberFollowed() {
        // Any non-zero value counts as followed, so no particular non-zero code is needed.
        return memberFollowed != 0;
    }

    public int getMemberFollowed() {
        return memberFollowed;
    }

    /**
     * The only setter in the class; after it both isMemberFollowed and getMemberFollowed reflect
     * the new value.
     */
    public void setMemberFollowed(int memberFollowed) {
        this.memberFollowed = memberFollowed;
    }

    public int getMutual() {
        return mutual;
    }

    public int getLikeAllow() {
        return likeAllow;
    }

    public int getLetterAllow() {
        return letterAllow;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getImPassword() {
        return imPassword;
    }

    public String getPhone() {
        return phone;
    }

    public int getHasPassword() {
        return hasPassword;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public int getStarCount() {
        return starCount;
    }

    public int getStarLightCount() {
        return starLightCount;
    }

    public String getStarLotteryRate() {
        return starLotteryRate;
    }

    public int getStarLotteryNum() {
        return starLotteryNum;
    }
}
