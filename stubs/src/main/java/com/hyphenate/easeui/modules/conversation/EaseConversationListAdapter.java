// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): rows of the conversation list.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

/** Shows the empty layout, when one is set, in place of the rows while there are no conversations. */
public class EaseConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ITEM = 1;

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    List<EaseConversationInfo> data = new ArrayList<>();
    Drawable avatar;
    EaseImageView.ShapeType shapeType = EaseImageView.ShapeType.NONE;
    OnItemClickListener itemClickListener;
    private int emptyLayoutId;

    public void setEmptyLayoutId(int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
        notifyDataSetChanged();
    }

    public EaseConversationInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() && emptyLayoutId != 0 ? 1 : data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View empty = LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        ConversationHolder holder = new ConversationHolder(parent.getContext());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof ConversationHolder)) {
            return;
        }
        ConversationHolder holder = (ConversationHolder) viewHolder;
        EMConversation conversation = (EMConversation) data.get(position).getInfo();
        EMMessage last = conversation.getLastMessage();
        holder.avatar.setImageDrawable(avatar);
        holder.avatar.setShapeType(shapeType);
        // Rows in this stub show only the raw conversation id and last text, unlike the kit, whose
        // rows also show the last message time and an unread count.
        holder.name.setText(conversation.conversationId());
        holder.message.setText(last != null && last.getType() == EMMessage.Type.TXT
                ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
    }

    /** A row: avatar, then the conversation id over its last text message. */
    private static class ConversationHolder extends RecyclerView.ViewHolder {

        final EaseImageView avatar;
        final TextView name;
        final TextView message;

        ConversationHolder(Context context) {
            super(new LinearLayout(context));
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * dp), (int) (10 * dp), (int) (16 * dp), (int) (10 * dp));
            avatar = new EaseImageView(context);
            row.addView(avatar, new LinearLayout.LayoutParams((int) (48 * dp), (int) (48 * dp)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding((int) (12 * dp), 0, 0, 0);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            name = new TextView(context);
            name.setTextSize(16);
            name.setTextColor(0xFF222222);
            name.setSingleLine(true);
            texts.addView(name);
            message = new TextView(context);
            message.setTextSize(14);
            message.setTextColor(0xFF777777);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(message);
        }
    }
}
