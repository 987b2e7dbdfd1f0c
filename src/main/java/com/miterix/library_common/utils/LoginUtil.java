/*
 * Each stored field has a fixed preference key, and every getter and setter reads or writes that
 * key through PreferencesUtil; the class keeps no values of its own, only key names. Int getters
 * fall back to 0 when nothing is stored, getToken and getTokenHead fall back to empty strings, and
 * the other string getters use the one-argument PreferencesUtil.getString and take whatever
 * default it gives. Several profile fields can also be changed one at a time after setUserInfo has
 * written them all.
 */
package com.miterix.library_common.utils;

import com.miterix.library_common.bean.TokenInfo;
import com.miterix.library_common.bean.UserInfo;

/**
 * The session and the own profile, kept in PreferencesUtil: login stores the tokens, setUserInfo
 * the profile, logout clears both.
 */
public class LoginUtil {
    /**
     * Preference keys, one per field; renaming a key leaves any value stored under the old name
     * unread.
     */
    private static final String TOKEN = "token";
    private static final String TOKEN_HEAD = "token_head";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String MEMBER_ID = "member_id";
    private static final String NICKNAME = "nickname";
    private static final String ICON = "icon";
    private static final String GENDER = "gender";
    private static final String PHONE = "phone";
    private static final String HAS_PASSWORD = "has_password";
    private static final String IM_ACCOUNT = "im_account";
    private static final String IM_PASSWORD = "im_password";
    private static final String LIKE_ALLOW = "like_allow";
    private static final String LETTER_ALLOW = "letter_allow";
    private static final String INVITE_CODE = "invite_code";
    private static final String APP_DOWNLOAD_URL = "app_download_url";
    private static final String STAR_COUNT = "star_count";
    private static final String STAR_LIGHT_COUNT = "star_light_count";
    private static final String STAR_LOTTERY_RATE = "star_lottery_rate";
    private static final String STAR_LOTTERY_NUM = "star_lottery_num";

    /**
     * Writes only the three token values; the profile keys are written separately by setUserInfo,
     * so until that runs the profile getters return whatever is stored or their defaults.
     * tokenInfo must not be null.
     */
    public static void login(TokenInfo tokenInfo) {
        PreferencesUtil.putString(TOKEN, tokenInfo.getToken());
        PreferencesUtil.putString(TOKEN_HEAD, tokenInfo.getTokenHead());
        PreferencesUtil.putString(REFRESH_TOKEN, tokenInfo.getRefreshToken());
    }

    /**
     * One call instead of key-by-key removal, so adding a key above needs no change here as long
     * as removeAll covers it.
     */
    public static void logout() {
        PreferencesUtil.removeAll();
    }

    /**
     * Overwrites every profile key from userInfo in one pass, including the star and lottery
     * values that also have their own setters, so a later call replaces anything those setters
     * wrote. Gender, has-password, the like and letter permissions, the star counts and the
     * lottery number are stored as ints; the rest, including the lottery rate, are strings.
     */
    public static void setUserInfo(UserInfo userInfo) {
        PreferencesUtil.putString(MEMBER_ID, userInfo.getMemberId());
        PreferencesUtil.putString(NICKNAME, userInfo.getNickname());
        PreferencesUtil.putString(ICON, userInfo.getIcon());
        PreferencesUtil.putInt(GENDER, userInfo.getGender());
        PreferencesUtil.putString(PHONE, userInfo.getPhone());
        PreferencesUtil.putInt(HAS_PASSWORD, userInfo.getHasPassword());
        PreferencesUtil.putString(IM_ACCOUNT, userInfo.getImAccount());
        PreferencesUtil.putString(IM_PASSWORD, userInfo.getImPassword());
        PreferencesUtil.putInt(LIKE_ALLOW, userInfo.getLikeAllow());
        PreferencesUtil.putInt(LETTER_ALLOW, userInfo.getLetterAllow());
        PreferencesUtil.putString(INVITE_CODE, userInfo.getInviteCode());
        PreferencesUtil.putString(APP_DOWNLOAD_URL, userInfo.getAppDownloadUrl());
        PreferencesUtil.putInt(STAR_COUNT, userInfo.getStarCount());
        PreferencesUtil.putInt(STAR_LIGHT_COUNT, userInfo.getStarLightCount());
        PreferencesUtil.putString(STAR_LOTTERY_RATE, userInfo.getStarLotteryRate());
        PreferencesUtil.putInt(STAR_LOTTERY_NUM, userInfo.getStarLotteryNum());
    }

    /**
     * "" when logged out, so the Authorization header is empty then.
     */
    public static String getToken() {
        return PreferencesUtil.getString(TOKEN, "");
    }

    /**
     * The explicit "" default keeps an unset head from adding anything in front of the token.
     */
    public static String getTokenHead() {
        return PreferencesUtil.getString(TOKEN_HEAD, "");
    }

    /**
     * Unlike the two getters above, uses the one-argument getString, so its result when unset is
     * that method's default.
     */
    public static String getRefreshToken() {
        return PreferencesUtil.getString(REFRESH_TOKEN);
    }

    public static String getMemberId() {
        return PreferencesUtil.getString(MEMBER_ID);
    }

    public static String getNickname() {
        return PreferencesUtil.getString(NICKNAME);
    }

    /**
     * Setters like this one change a single key and leave the other profile keys as setUserInfo
     * wrote them.
     */
    public static void setNickname(String nickname) {
        PreferencesUtil.putString(NICKNAME, nickname);
    }

    public static String getIcon() {
        return PreferencesUtil.getString(ICON);
    }

    public static void setIcon(String icon) {
        PreferencesUtil.putString(ICON, icon);
    }

    /**
     * Int getters like this one return 0 until setUserInfo or a setter has stored a value.
     */
    public static int getGender() {
        return PreferencesUtil.getInt(GENDER, 0);
    }

    public static String getPhone() {
        return PreferencesUtil.getString(PHONE);
    }

    public static void setPhone(String phone) {
        PreferencesUtil.putString(PHONE, phone);
    }

    public static int getHasPassword() {
        return PreferencesUtil.getInt(HAS_PASSWORD, 0);
    }

    public static String getImAccount() {
        return PreferencesUtil.getString(IM_ACCOUNT);
    }

    public static String getImPassword() {
        return PreferencesUtil.getString(IM_PASSWORD);
    }

    public static int getLikeAllow() {
        return PreferencesUtil.getInt(LIKE_ALLOW, 0);
    }

    public static void setLikeAllow(int likeAllow) {
        PreferencesUtil.putInt(LIKE_ALLOW, likeAllow);
    }

    public static int getLetterAllow() {
        return PreferencesUtil.getInt(LETTER_ALLOW, 0);
    }

    public static void setLetterAllow(int letterAllow) {
        PreferencesUtil.putInt(LETTER_ALLOW, letterAllow);
    }

    public static String getInviteCode() {
        return PreferencesUtil.getString(INVITE_CODE);
    }

    public static String getAppDownloadUrl() {
        return PreferencesUtil.getString(APP_DOWNLOAD_URL);
    }

    public static int getStarCount() {
        return PreferencesUtil.getInt(STAR_COUNT, 0);
    }

    /**
     * Replaced again by the next setUserInfo with userInfo's star count.
     */
    public static void setStarCount(int starCount) {
        PreferencesUtil.putInt(STAR_COUNT, starCount);
    }

    public static int getStarLightCount() {
        return PreferencesUtil.getInt(STAR_LIGHT_COUNT, 0);
    }

    public static void setStarLightCount(int starLightCount) {
        PreferencesUtil.putInt(STAR_LIGHT_COUNT, starLightCount);
    }

    public static String getStarLotteryRate() {
        return PreferencesUtil.getString(STAR_LOTTERY_RATE);
    }

    /**
     * Kept as a string, unlike the other star values, so no numeric parsing happens here.
     */
    public static void setStarLotteryRate(String starLotteryRate) {
        PreferencesUtil.putString(STAR_LOTTERY_RATE, starLotteryRate);
    }

    public static int getStarLotteryNum() {
        return PreferencesUtil.getInt(STAR_LOTTERY_NUM, 0);
    }

    public static void setStarLotteryNum(int starLotteryNum) {
        PreferencesUtil.putInt(STAR_LOTTERY_NUM, starLotteryNum);
    }
}
