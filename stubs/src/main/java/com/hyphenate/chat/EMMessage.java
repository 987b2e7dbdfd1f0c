// Stand-in for the IM SDK (sign-in and message service, not rebuilt): a message held in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type { TXT, IMAGE }

    public enum Direct { SEND, RECEIVE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    final String from;
    final String to;
    private final Direct direct;
    private final Type type;
    private final EMMessageBody body;
    private final long msgTime;
    private final Map<String, Object> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;

    private EMMessage(String from, String to, Direct direct, Type type, EMMessageBody body, long msgTime) {
        this.from = from;
        this.to = to;
        this.direct = direct;
        this.type = type;
        this.body = body;
        this.msgTime = msgTime;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, Direct.SEND, Type.TXT,
                new EMTextMessageBody(content), System.currentTimeMillis());
    }

    /** The message as its receiver gets it. */
    EMMessage receivedCopy() {
        EMMessage received = new EMMessage(from, to, Direct.RECEIVE, type, body, msgTime);
        received.attributes.putAll(attributes);
        received.chatType = chatType;
        return received;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public Map<String, Object> ext() {
        return attributes;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The peer for a one-to-one chat: the receiver of a sent message, the sender of a received one. */
    public String conversationId() {
        // This stub always takes the peer, whatever the chat type; the SDK gives the receiver,
        // which is the group or room id, for group and room messages.
        return direct == Direct.SEND ? to : from;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }
}
