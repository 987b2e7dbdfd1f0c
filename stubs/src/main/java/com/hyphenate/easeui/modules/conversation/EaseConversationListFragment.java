// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): a plain list of the conversations.
package com.hyphenate.easeui.modules.conversation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The root is the vertical llRoot holding a pull-to-refresh conversation list; subclasses may add views to it. */
public class EaseConversationListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Activity mContext;
    public LinearLayout llRoot;
    public EaseConversationListLayout conversationListLayout;
    private SwipeRefreshLayout srlRefresh;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        llRoot = new LinearLayout(mContext);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        srlRefresh = new SwipeRefreshLayout(mContext);
        conversationListLayout = new EaseConversationListLayout(mContext);
        srlRefresh.addView(conversationListLayout);
        llRoot.addView(srlRefresh, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return llRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        onRefresh();
    }

    public void initView(Bundle savedInstanceState) {
        srlRefresh.setOnRefreshListener(this);
        conversationListLayout.getListAdapter().itemClickListener = this::onItemClick;
    }

    protected <T extends View> T findViewById(int id) {
        return requireView().findViewById(id);
    }

    /** Called when a row is tapped; subclasses open the conversation. */
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onRefresh() {
        conversationListLayout.loadConversations();
        srlRefresh.setRefreshing(false);
    }
}
