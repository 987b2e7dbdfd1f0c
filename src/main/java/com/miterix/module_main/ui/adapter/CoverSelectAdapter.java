/*
 * Shows each Bitmap directly in the thumb view of its row. Nothing is decoded or loaded here, so
 * the bitmaps must already be in memory when the list is set.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.module_main.R;

public class CoverSelectAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {

    private final Activity mActivity;

    public CoverSelectAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, Bitmap item) {
        AppCompatImageView thumb = holder.getView(R.id.thumb);
        thumb.setImageBitmap(item);
    }
}
