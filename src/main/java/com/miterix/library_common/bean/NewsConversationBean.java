package com.miterix.library_common.bean;

import com.hyphenate.chat.EMConversation;

/**
 * A chat conversation paired with the profile of the member on the other side.
 */
public class NewsConversationBean {

    private final EMConversation emConversation;
    private final UserInfo userInfo;

    public NewsConversationBean(EMConversation emConversation, UserInfo userInfo) {
        this.emConversation = emConversation;
        this.userInfo = userInfo;
    }

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
