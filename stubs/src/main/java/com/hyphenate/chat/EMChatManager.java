// Stand-in for the IM SDK (sign-in and message service, not rebuilt): each account's conversations kept in memory for the process, as the service keeps them.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    /**
     * Stores the message in the sender's conversation with the receiver and a received copy in the
     * receiver's conversation with the sender (each made on first use), then tells the message
     * listeners.
     */
    public void sendMessage(EMMessage message) {
        store(message.from, message);
        store(message.to, message.receivedCopy());
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageChanged(message, null);
        }
    }

    private void store(String account, EMMessage message) {
        String id = message.conversationId();
        Map<String, EMConversation> own = conversationsOf(account);
        EMConversation conversation = own.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            own.put(id, conversation);
        }
        conversation.messages.add(message);
    }

    private Map<String, EMConversation> conversationsOf(String account) {
        return conversations.computeIfAbsent(account, a -> new LinkedHashMap<>());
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

    /** The signed-in account's conversations. */
    public Map<String, EMConversation> getAllConversations() {
        return conversationsOf(EMClient.getInstance().getCurrentUser());
    }

    /** The signed-in account's conversation with that id, or null when no message is in it. */
    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }
}
