// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): a plain chat screen for one conversation.
package com.hyphenate.easeui.modules.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Arguments: "conversationId" (the peer) and "chatType" (1 single chat, 2 group, 3 chat room). */
public class EaseChatFragment extends Fragment {

    public EaseChatLayout chatLayout;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            chatLayout.getChatMessageListLayout().refreshMessages();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            chatLayout.getChatMessageListLayout().refreshMessages();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        EMMessage.ChatType chatType = EMMessage.ChatType.values()[args.getInt("chatType", 1) - 1];
        chatLayout = new EaseChatLayout(inflater.getContext(), args.getString("conversationId"), chatType);
        return chatLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chatLayout.getChatMessageListLayout().refreshMessages();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
    }
}
