/*
 * Binds each VideoCoverBean to a grid cell of a load-more list: author nickname, like count and
 * like icon, description, and a cover image and author avatar, both loaded with Glide against the
 * host Activity.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.utils.DisplayUtils;
import com.miterix.module_main.R;

public class SearchVideoListAdapter extends BaseQuickAdapter<VideoCoverBean, BaseViewHolder>
        implements LoadMoreModule {

    private final Activity mActivity;

    public SearchVideoListAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, VideoCoverBean videoCoverBean) {
        // likeNum + "" makes a String, so setText shows the number rather than reading an int as a
        // string resource id. A liked video gets ic_discuss_love_n and an unliked one gets
        // ic_discuss_love_h.
        viewHolder.setText(R.id.tv_name, videoCoverBean.nickname)
                .setText(R.id.tv_love_num, videoCoverBean.likeNum + "")
                .setImageResource(R.id.tv_love, videoCoverBean.isVideoLiked() ? R.drawable.ic_discuss_love_n : R.drawable.ic_discuss_love_h)
                .setText(R.id.tv_content, videoCoverBean.content);
        AppCompatImageView imageView = viewHolder.getView(R.id.iv_preview);
        // The cover is decoded at size by size*4/3 pixels, and multiplying before dividing keeps
        // precision. For example, getScreenWidth 1080 and dip2px 30 give size 510 and height 680.
        int size = DisplayUtils.getScreenWidth(mActivity) / 2 - DisplayUtils.dip2px(mActivity, 10);
        Glide.with(mActivity)
                .load(videoCoverBean.cover)
                .override(size, size * 4 / 3)
                .centerCrop()
                .into(imageView);
        // The same local is reused for the avatar, which has no override, so Glide sizes it to the
        // view.
        imageView = viewHolder.getView(R.id.iv_icon);
        Glide.with(mActivity)
                .load(videoCoverBean.memberIcon)
                .centerCrop()
                .into(imageView);
    }


}
