/*
 * Holds String items with the given row layout, but convert binds nothing, so every row shows the
 * layout as inflated whatever its string is.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class EarnAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity mActivity;

    public EarnAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
    }
}
