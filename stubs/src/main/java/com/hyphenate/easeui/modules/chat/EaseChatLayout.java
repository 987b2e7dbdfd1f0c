// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): the message list above the input bar.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class EaseChatLayout extends LinearLayout {

    private final String conversationId;
    private final EMMessage.ChatType chatType;
    private final EaseChatMessageListLayout messageListLayout;
    private final EaseChatInputMenu inputMenu;

    EaseChatLayout(Context context, String conversationId, EMMessage.ChatType chatType) {
        super(context);
        this.conversationId = conversationId;
        this.chatType = chatType;
        setOrientation(VERTICAL);
        messageListLayout = new EaseChatMessageListLayout(context, conversationId);
        addView(messageListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context);
        addView(inputMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputMenu.sendButton.setOnClickListener(v -> sendTextMessage());
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return messageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return inputMenu;
    }

    /** Sends the typed text to the conversation; the message listener then shows it. Blank text is not sent. */
    private void sendTextMessage() {
        String text = inputMenu.editText.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, conversationId);
        message.setChatType(chatType);
        EMClient.getInstance().chatManager().sendMessage(message);
        inputMenu.editText.setText("");
    }
}
