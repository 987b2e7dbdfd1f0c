/*
 * Binds each UserInfo to a search-result row: nickname, a follow button whose look and label
 * depend on whether the member is followed, a line with following and follower counts, and the
 * avatar. Implementing LoadMoreModule turns on the base adapter's load-more support for paged
 * results.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.module_main.R;

public class SearchUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder>
        implements LoadMoreModule {

    private final Activity mActivity;

    public SearchUserAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, UserInfo bean) {
        // The background and the label of tv_attention both read isMemberFollowed, so they stay in
        // step. A followed member gets shape_bt_unclick with "已关注", and any other member gets
        // selector_bt_login with "关注". Following 12 and followed 30 render as "关注 12    粉丝30".
        viewHolder.setText(R.id.tv_name, bean.getNickname())
                .setBackgroundResource(R.id.tv_attention, bean.isMemberFollowed() ? R.drawable.shape_bt_unclick : R.drawable.selector_bt_login)
                .setText(R.id.tv_attention, bean.isMemberFollowed() ? "已关注" : "关注")
                .setText(R.id.tv_content, "关注 " + bean.getFollowingNum() + "    " + "粉丝" + bean.getFollowedNum());
        AppCompatImageView ivIcon = viewHolder.getView(R.id.iv_icon);
        Glide.with(mActivity)
                .load(bean.getIcon())
                .placeholder(R.drawable.ease_default_avatar)
                .into(ivIcon);
    }


}
