/*
 * Shows a chat screen for one conversation and builds outgoing text messages for it. The
 * conversation id and chat type come from the launching Intent, and the list is backed by a
 * ChatAdapter. upChat wraps the edit box text in an EMMessage addressed to that conversation,
 * attaches the signed-in user's profile fields from LoginUtil, and hands it to the chat manager to
 * send.
 */
package com.miterix.module_main.ui.activity.im;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.adapter.ChatAdapter;

public class ChatActivity extends MyActivity {

    @BindView(R2.id.rv_list)
    RecyclerView rvList;

    @BindView(R2.id.et_edit)
    AppCompatEditText etEdit;

    private ChatAdapter mChatAdapter;
    private String conversationId;
    private int chatType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {

        conversationId = getIntent().getStringExtra("conversationId");
        // chatType falls back to 1 when the Intent carries no int extra under this key.
        chatType = getIntent().getIntExtra("chatType",1);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChatAdapter = new ChatAdapter(R.layout.item_chat, getActivity());
        rvList.setAdapter(mChatAdapter);

    }

    @Override
    protected void initData() {

    }

    private void upChat(){

        // The conversation id is used as the message's recipient, so it has to name the other
        // party.
        EMMessage message = EMMessage.createTxtSendMessage(etEdit.getText().toString(), conversationId);

        // These profile attributes travel with the message. NewsFragment turns a conversation's
        // last message ext map into a UserInfo with Gson, so renaming a key here changes what it
        // can read.
        message.setAttribute("icon",LoginUtil.getIcon());
        message.setAttribute("gender",LoginUtil.getGender());
        message.setAttribute("nickname",LoginUtil.getNickname());
        message.setAttribute("imAccount",LoginUtil.getImAccount());
        message.setAttribute("memberId",LoginUtil.getMemberId());

        EMClient.getInstance().chatManager().sendMessage(message);

    }
}
