/*
 * Binds LinkPowerBean rows with a title, an optional content line and a pick mark shown for items
 * whose power flag is set.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.bean.LinkPowerBean;

public class LinkPowerAdapter extends BaseQuickAdapter<LinkPowerBean, BaseViewHolder> {


    private final Activity mActivity;

    public LinkPowerAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, LinkPowerBean item) {
        // An empty content hides tv_content entirely. iv_pick uses setVisible, so a false flag
        // hides it but keeps its space in the layout.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setGone(R.id.tv_content, StringUtils.isEmpty(item.getContent()))
                .setVisible(R.id.iv_pick, item.isPower());
    }
}
