/*
 * Hosts an EaseChatFragment for one conversation and shows the peer's name in its own title view.
 * initView reads the conversation id from the Intent, and initData builds and commits the fragment
 * before asking the user-info manager for the peer's profile. The callback shows the peer's
 * nickname, or the id when the nickname is empty. onResume styles the fragment's message list and
 * limits the input menu to text. It reads the fragment field, so it depends on initData having
 * created it.
 */
package com.miterix.module_main.ui.activity.im;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.hyphenate.easeui.modules.chat.EaseChatMessageListLayout;
import com.hyphenate.easeui.modules.chat.EaseInputMenuStyle;
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.utils.L;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;

import java.util.Map;
import java.util.Set;

public class EaseChatActivity extends MyActivity {

    @BindView(R2.id.tv_title)
    AppCompatTextView tvTitle;

    private EaseChatFragment fragment;

    private String conversationId, title;
    private int chatType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ease_chat;
    }

    @Override
    protected void initImmersion() {
        createStatusBarConfig().init();
    }

    @Override
    protected void initView() {
        conversationId = getIntent().getStringExtra("conversationId");
        // The chat type is fixed to 1 whatever the Intent holds. ConversationListFragment sends
        // only the id.
        chatType = 1;
    }

    @Override
    protected void initData() {
        fragment = new EaseChatFragment();

        Bundle bundle = new Bundle();
        // The fragment gets its conversation through these arguments, which are set before the
        // transaction commits.
        bundle.putString("conversationId", conversationId);
        bundle.putInt("chatType", chatType);
        fragment.setArguments(bundle);

        // replace removes any fragment already in fl_fragment, so only one chat fragment lives
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment, "chat").commit();

        // The conversation id is treated as the peer's user id, and it is the only id requested.
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{conversationId}, new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> map) {
                Set<String> keys = map.keySet();
                // The id is shown first so the title is not blank if the map has no entries. UI
                // work is posted with runOnUiThread because the callback may arrive off the main
                // thread.
                title = conversationId;
                runOnUiThread(() -> tvTitle.setText(title));
                // Each entry posts its own update, and the last one posted wins. For example,
                // {"u1": nickname "Amy"} shows "Amy", while an empty nickname leaves "u1".
                for (String key : keys) {
                    EMUserInfo value = map.get(key);
                    runOnUiThread(() -> {
                        if (!StringUtils.isEmpty(value.getNickName())) {
                            title = value.getNickName();
                            tvTitle.setText(title);
                        } else {
                            tvTitle.setText(title);
                        }

                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                // On failure the error is only logged, and the title view keeps whatever the
                // layout gave it.
                L.d(message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Styling is applied on every resume, using the fragment's chat layout.
        EaseChatMessageListLayout mChatMessageListLayout = fragment.chatLayout.getChatMessageListLayout();
        mChatMessageListLayout.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        mChatMessageListLayout.setAvatarDefaultSrc(getResources().getDrawable(R.drawable.ease_default_avatar));
        mChatMessageListLayout.setAvatarShapeType(1);
        IChatPrimaryMenu mChatPrimaryMenu = fragment.chatLayout.getChatInputMenu().getPrimaryMenu();
        // The primary menu can be null, so the text-only style is set only when it exists.
        if (mChatPrimaryMenu != null) {
            mChatPrimaryMenu.setMenuShowType(EaseInputMenuStyle.ONLY_TEXT);
        }
    }
}
