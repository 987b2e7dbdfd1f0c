// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): a conversation's messages as a list.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageListLayout extends RelativeLayout {

    private final String conversationId;
    private final RecyclerView listView;
    private final MessageAdapter adapter = new MessageAdapter();

    EaseChatMessageListLayout(Context context, String conversationId) {
        super(context);
        this.conversationId = conversationId;
        listView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAvatarDefaultSrc(Drawable src) {
        adapter.avatar = src;
        adapter.notifyDataSetChanged();
    }

    /** 0 no shape, 1 round, 2 rounded rectangle. */
    public void setAvatarShapeType(int shapeType) {
        adapter.shapeType = EaseImageView.ShapeType.values()[shapeType];
        adapter.notifyDataSetChanged();
    }

    void refreshMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        adapter.messages = conversation == null ? new ArrayList<>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        if (!adapter.messages.isEmpty()) {
            listView.scrollToPosition(adapter.messages.size() - 1);
        }
    }

    private static class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        List<EMMessage> messages = new ArrayList<>();
        Drawable avatar;
        EaseImageView.ShapeType shapeType = EaseImageView.ShapeType.NONE;

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).direct().ordinal();
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(parent.getContext(), viewType == EMMessage.Direct.SEND.ordinal());
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            EMMessage message = messages.get(position);
            // Every row gets the one default avatar in this stub, while the kit can show each
            // sender's own avatar through its user profile provider.
            holder.avatar.setImageDrawable(avatar);
            holder.avatar.setShapeType(shapeType);
            // Only text messages are made in this stand-in.
            holder.text.setText(message.getType() == EMMessage.Type.TXT
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /** A row: the avatar on the sender's side and the text beside it; sent messages sit on the right. */
    private static class MessageHolder extends RecyclerView.ViewHolder {

        final EaseImageView avatar;
        final TextView text;

        MessageHolder(Context context, boolean sent) {
            super(new LinearLayout(context));
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            row.setGravity((sent ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
            row.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
            avatar = new EaseImageView(context);
            text = new TextView(context);
            text.setTextSize(15);
            text.setTextColor(0xFF222222);
            text.setBackgroundColor(sent ? 0xFFC8E6C9 : 0xFFFFFFFF);
            text.setPadding((int) (10 * dp), (int) (8 * dp), (int) (10 * dp), (int) (8 * dp));
            text.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 2 / 3);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.setMargins((int) (8 * dp), 0, (int) (8 * dp), 0);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp));
            if (sent) {
                row.addView(text, textParams);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(text, textParams);
            }
        }
    }
}
