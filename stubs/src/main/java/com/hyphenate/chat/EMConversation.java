// Stand-in for the IM SDK (sign-in and message service, not rebuilt): one conversation's messages in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String id;
    final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        // No read state is kept here, so no received message counts as unread.
        return 0;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
