// Stand-in for the IM SDK (sign-in and message service, not rebuilt): conversations kept in memory for the process.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    /** Stores the message in its conversation (made on first use) and tells the message listeners. */
    public void sendMessage(EMMessage message) {
        String id = message.conversationId();
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        conversation.messages.add(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageChanged(message, null);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void loadAllConversations() {
        // Conversations are always in memory here.
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with that id, or null when no message has been sent in it. */
    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }
}
