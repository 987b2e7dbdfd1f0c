/*
 * Shows each ReportBean as a row of content text with a selection icon. An isSelect of false gives
 * the _n drawable and true gives the _h drawable, so changing the bean's flag and rebinding the
 * row switches the icon.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.bean.ReportBean;
import com.miterix.module_main.R;

public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

    private final Activity mActivity;

    public ReportAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportBean item) {
        holder.setText(R.id.tv_content, item.getContent())
                .setImageResource(R.id.iv_icon, !item.isSelect() ?
                        R.drawable.ic_mine_gender_bt_bg_seleter_n : R.drawable.ic_mine_gender_bt_bg_seleter_h);
    }
}
