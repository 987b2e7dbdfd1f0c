package com.miterix.library_common.bean;

/**
 * The tokens returned by the login and refresh endpoints; stored by LoginUtil.login.
 */
public class TokenInfo {

    private String token;
    private String tokenHead;
    private String refreshToken;

    public String getToken() {
        return token;
    }

    public String getTokenHead() {
        return tokenHead;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
