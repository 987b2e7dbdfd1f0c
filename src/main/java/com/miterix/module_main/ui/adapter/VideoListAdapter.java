/*
 * Binds each VideoCoverBean as a row that only shows its cover image, with load-more support added
 * through LoadMoreModule.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.module_main.R;

public class VideoListAdapter extends BaseQuickAdapter<VideoCoverBean, BaseViewHolder>
        implements LoadMoreModule {

    private final Activity mActivity;

    public VideoListAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCoverBean item) {
        // Glide is scoped to the activity passed in, so each load follows that activity's
        // lifecycle; the cover goes into the row's iv_preview view.
        Glide.with(mActivity).load(item.cover).into((AppCompatImageView) helper.getView(R.id.iv_preview));
    }
}
