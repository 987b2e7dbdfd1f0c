// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): one row of the conversation list.
package com.hyphenate.easeui.modules.conversation.model;

public class EaseConversationInfo {

    private final Object info;

    public EaseConversationInfo(Object info) {
        this.info = info;
    }

    /** The row's conversation (an EMConversation). */
    public Object getInfo() {
        return info;
    }
}
