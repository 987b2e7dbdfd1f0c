/*
 * Builds conversation list rows from a NewsConversationBean that pairs an EMConversation with the
 * other user's UserInfo. The last message supplies the preview text and the time, the conversation
 * supplies the unread count, and UserInfo supplies the name and avatar.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.miterix.library_common.bean.NewsConversationBean;
import com.miterix.library_common.utils.TimeAgoUtils;
import com.miterix.module_main.R;

public class NewsAdapter extends BaseQuickAdapter<NewsConversationBean, BaseViewHolder> {

    private final Activity mActivity;

    public NewsAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsConversationBean item) {
        // The conversation must have a last message. TXT shows its text and IMAGE shows "图片";
        // other types show no preview.
        if (item.getEmConversation().getLastMessage().getType() == EMMessage.Type.TXT) {
            EMTextMessageBody messageBody = (EMTextMessageBody) item.getEmConversation().getLastMessage().getBody();
            holder.setText(R.id.tv_content, messageBody.getMessage());
        } else if (item.getEmConversation().getLastMessage().getType() == EMMessage.Type.IMAGE) {
            holder.setText(R.id.tv_content, "图片");
        } else {
            // Clearing the text is needed because holders are recycled; without it, a row could
            // keep another conversation's preview.
            holder.setText(R.id.tv_content, "");
        }
        // The unread badge shows the count and is hidden at zero, so 0 hides it and 3 shows "3".
        holder.setText(R.id.tv_name, item.getUserInfo().getNickname())
                .setText(R.id.tv_tips_num, item.getEmConversation().getUnreadMsgCount() + "")
                .setGone(R.id.tv_tips_num, item.getEmConversation().getUnreadMsgCount() == 0)
                .setText(R.id.tv_time, TimeAgoUtils.formatLong(item.getEmConversation().getLastMessage().getMsgTime()));
        // The avatar comes from the paired UserInfo, not from the message, and Glide center-crops
        // it into iv_icon.
        AppCompatImageView imageView = holder.getView(R.id.iv_icon);
        RequestOptions options = new RequestOptions()
                .centerCrop();
        Glide.with(mActivity)
                .load(item.getUserInfo().getIcon())
                .apply(options)
                .into(imageView);
    }
}
