/*
 * Shows UserInfo entries as rows with the nickname, the follow and fan counts, and a
 * center-cropped avatar loaded by Glide. LoadMoreModule lets the list append further pages.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.module_main.R;

/**
 * Rows only read the UserInfo beans and never change them.
 */
public class DefriendAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> implements LoadMoreModule {

    private final Activity mActivity;

    public DefriendAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        // For followingNum 3 and followedNum 10 the text reads "关注 3  粉丝 10", with two spaces
        // between the parts.
        holder.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_follow, "关注 " + item.getFollowingNum() + "  " + "粉丝 " + item.getFollowedNum());
        // The avatar load is tied to mActivity through Glide.with, and centerCrop fills the view
        // by trimming the image edges rather than leaving empty bands.
        AppCompatImageView imageView = holder.getView(R.id.iv_icon);
        RequestOptions options = new RequestOptions()
                .centerCrop();
        Glide.with(mActivity)
                .load(item.getIcon())
                .apply(options)
                .into(imageView);
    }
}
