/*
 * Shows each SimpleBean's content as a title whose colour depends on its tab value.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.module_main.R;
import com.miterix.module_main.bean.SimpleBean;

public class SimpleAdapter extends BaseQuickAdapter<SimpleBean, BaseViewHolder> {

    private final Activity mActivity;

    public SimpleAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, SimpleBean bean) {
        viewHolder.setText(R.id.tv_title, bean.getContent()).setTextColorRes(R.id.tv_title, getTextColor(bean.getTab()));
    }

    /**
     * Returns a colour resource id, which setTextColorRes resolves. A tab of 1 gives redTextColor,
     * and any other value, including 0 or a negative one, gives mainTextColor.
     */
    private int getTextColor(int tab) {
        if (tab == 1) {
            return R.color.redTextColor;
        } else {
            return R.color.mainTextColor;
        }
    }
}
