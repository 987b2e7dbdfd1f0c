/*
 * Extends the EaseUI conversation list with a header layout, a title bar fitted under the status
 * bar, and a row that opens SystemActivity. The list is refreshed on every resume and whenever a
 * message arrives. Arrivals are caught by a chat-manager listener registered in initView and
 * removed in onDestroyView. Tapping a row that wraps an EMConversation opens EaseChatActivity with
 * that conversation's id.
 */
package com.miterix.module_main.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.widget.EaseImageView;
import com.miterix.module_main.R;

import java.util.List;

public class ConversationListFragment extends EaseConversationListFragment {

    private EMMessageListener messageListener;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The header is inflated without a parent and then inserted at index 0 of llRoot, so it
        // sits above the conversation list.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_conversation,null);

        llRoot.addView(headView,0);

        // This layout is shown by the list adapter when there are no conversations.
        conversationListLayout.getListAdapter().setEmptyLayoutId(R.layout.ease_layout_default_no_data);

        TitleBar titleBar = findViewById(R.id.title_bar);

        // Adds the status bar height to the title bar so its content is not drawn under the status
        // bar.
        ImmersionBar.setTitleBar(this,titleBar);

        View rlSystem = findViewById(R.id.rl_system);
        rlSystem.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SystemActivity.class);
            startActivity(intent);
        });


        // The listener is kept in a field so onDestroyView can remove this same instance. Only new
        // incoming messages trigger a reload; read receipts, recalls and other callbacks do
        // nothing here.
        EMClient.getInstance().chatManager().addMessageListener(messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                //收到消息
                onRefresh();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                //收到透传消息
            }

            @Override
            public void onMessageRead(List<EMMessage> list) {
                //收到已读回执
            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {
                //收到已送达回执
            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {
                //消息被撤回
            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object change) {
                //消息状态变动
            }
        });
    }

    /**
     * initView adds a message listener for each view it sets up, so it goes with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);

        // getInfo returns a plain Object. Only items wrapping an EMConversation open a chat, and
        // any other kind of item is ignored.
        EaseConversationInfo conversationInfo = conversationListLayout.getItem(position);

        Object object = conversationInfo.getInfo();

        if (object instanceof EMConversation) {
            Intent intent = new Intent(getActivity(), EaseChatActivity.class);
            // Only the id is passed, because EaseChatActivity sets the chat type to 1 itself.
            intent.putExtra("conversationId", ((EMConversation) object).conversationId());
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Avatar style is set again on each resume, before the refresh, so the rows redrawn by
        // onRefresh use it.
        conversationListLayout.setAvatarShapeType(EaseImageView.ShapeType.RECTANGLE);
        conversationListLayout.setAvatarDefaultSrc(getResources().getDrawable(R.drawable.ease_default_avatar));

        // Reloading here picks up changes the listener does not report, such as messages the user
        // sent from the chat screen before coming back.
        onRefresh();
    }
}
