/*
 * Renders EMMessage chat items, picking the left or right bubble by message direction. Received
 * messages take their avatar from a UserInfo parsed out of the message's ext() attributes. Sent
 * messages take the local user's avatar from LoginUtil. Both sides show the time through
 * TimeAgoUtils.formatLong and fill content text only for TXT messages.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.TimeAgoUtils;
import com.miterix.module_main.R;

import org.json.JSONObject;

public class ChatAdapter extends BaseQuickAdapter<EMMessage, BaseViewHolder> {

    private final Activity mActivity;

    public ChatAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, EMMessage item) {
        // The ext() map becomes JSON and is read back by Gson as UserInfo; this parse runs for
        // every message, although only the receive branch reads info.
        JSONObject jsonObject = new JSONObject(item.ext());
        UserInfo info = new Gson().fromJson(jsonObject.toString(), new TypeToken<UserInfo>() {
        }.getType());
        if (item.direct() == EMMessage.Direct.RECEIVE) {
            // Glide.with(mActivity) ties the avatar load to that activity's lifecycle.
            AppCompatImageView headerImg = holder.getView(R.id.tv_icon_l);
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(mActivity)
                    .load(info.getIcon())
                    .apply(options)
                    .into(headerImg);
            // Hiding the right bubble here, and the left one in the SEND branch, matters because
            // holders are recycled; without it a reused row could show both sides.
            holder.setGone(R.id.rl_chat_l, false)
                    .setGone(R.id.rl_chat_r, true)
                    .setText(R.id.tv_time, TimeAgoUtils.formatLong(item.getMsgTime()));
            // 根据消息类型显示消息内容
            if (item.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody messageBody = (EMTextMessageBody) item.getBody();
                holder.setText(R.id.tv_content_l, messageBody.getMessage());
            } else if (item.getType() == EMMessage.Type.IMAGE) {
            }
        } else if (item.direct() == EMMessage.Direct.SEND) {
            AppCompatImageView headerImg = holder.getView(R.id.tv_icon_r);
            RequestOptions options = new RequestOptions().centerCrop();
            // The sender's own avatar comes from LoginUtil, not from the message's ext() data.
            Glide.with(mActivity)
                    .load(LoginUtil.getIcon())
                    .apply(options)
                    .into(headerImg);
            holder.setGone(R.id.rl_chat_l, true)
                    .setGone(R.id.rl_chat_r, false)
                    .setText(R.id.tv_time, TimeAgoUtils.formatLong(item.getMsgTime()));
            // 根据消息类型显示消息内容
            if (item.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody messageBody = (EMTextMessageBody) item.getBody();
                holder.setText(R.id.tv_content_r, messageBody.getMessage());
            } else if (item.getType() == EMMessage.Type.IMAGE) {
            }
        }
    }
}
