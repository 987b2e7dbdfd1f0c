// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): the list of conversations.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationListLayout extends RecyclerView {

    private final EaseConversationListAdapter adapter = new EaseConversationListAdapter();

    EaseConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public EaseConversationListAdapter getListAdapter() {
        return adapter;
    }

    public EaseConversationInfo getItem(int position) {
        return adapter.getItem(position);
    }

    public void setAvatarShapeType(EaseImageView.ShapeType shapeType) {
        adapter.shapeType = shapeType;
        adapter.notifyDataSetChanged();
    }

    public void setAvatarDefaultSrc(Drawable src) {
        adapter.avatar = src;
        adapter.notifyDataSetChanged();
    }

    /** Reloads the conversations, the latest message first. */
    void loadConversations() {
        List<EMConversation> conversations = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        conversations.sort((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        List<EaseConversationInfo> data = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            data.add(new EaseConversationInfo(conversation));
        }
        adapter.data = data;
        adapter.notifyDataSetChanged();
    }
}
