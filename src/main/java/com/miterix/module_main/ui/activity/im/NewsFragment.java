/*
 * Builds a message list from the conversations the chat SDK holds when the view is set up. Each
 * conversation that still has a last message is paired with a UserInfo parsed from that message's
 * ext attributes. initData then hands the whole list to NewsAdapter. Tapping a row opens
 * ChatActivity with the id and chat type taken from the conversation's last message. The list is a
 * one-time snapshot, and nothing here reloads it when new messages arrive.
 */
package com.miterix.module_main.ui.activity.im;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.miterix.library_common.base.MyFragment;
import com.miterix.library_common.bean.NewsConversationBean;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewsFragment extends MyFragment {

    @BindView(R2.id.rl_system)
    RelativeLayout rlSystem;

    @BindView(R2.id.rv_news)
    RecyclerView rvNews;

    private NewsAdapter mNewsAdapter;

    List<NewsConversationBean> newsConversationList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {

        View titleBar = findViewById(R.id.title_bar);

        // Pads the title bar by the status bar height on the attached activity.
        ImmersionBar.setTitleBar(getAttachActivity(),titleBar);


        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsAdapter = new NewsAdapter(R.layout.item_news, getActivity());
        rvNews.setAdapter(mNewsAdapter);

        // This reads the conversations the chat manager holds at this moment. No network fetch
        // happens here.
        Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();

        newsConversationList = new ArrayList<>();

        // Row order follows the map's iteration order, because nothing here sorts by time.
        List<EMConversation> emConversationList = new ArrayList<>(allConversations.values());

        if (!emConversationList.isEmpty()) {
            for (EMConversation emConversation : emConversationList) {
                EMMessage emMessage = emConversation.getLastMessage();
                // A conversation with no message left has nothing to show.
                if (emMessage == null) {
                    continue;
                }

                // The ext map goes to a JSONObject, then to a string, then through Gson into
                // UserInfo. A message without attributes yields "{}", so every UserInfo field
                // stays unset.
                JSONObject jsonObject = new JSONObject(emMessage.ext());

                Gson gson = new Gson();

                UserInfo userInfo = gson.fromJson(jsonObject.toString(), new TypeToken<UserInfo>() {
                }.getType());

                newsConversationList.add(new NewsConversationBean(emConversation, userInfo));
            }
        }

        // The last message is read again at click time. It is non-null when the row is built,
        // since rows without one were skipped.
        mNewsAdapter.setOnItemClickListener((adapter, view, position) -> {

            Intent intent = new Intent(getAttachActivity(), ChatActivity.class);
            intent.putExtra("conversationId", mNewsAdapter.getItem(position).getEmConversation().getLastMessage().conversationId());
            intent.putExtra("chatType", mNewsAdapter.getItem(position).getEmConversation().getLastMessage().getChatType());
            startActivity(intent);

        });

        rlSystem.setOnClickListener(v -> {

        });

    }

    @Override
    protected void initData() {
        // This relies on initView having already filled newsConversationList.
        mNewsAdapter.addData(newsConversationList);
    }
}
