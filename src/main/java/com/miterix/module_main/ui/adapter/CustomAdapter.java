/*
 * Lists CustomBean entries as rows with the service name and an icon that Glide center-crops into
 * a QMUIRadiusImageView.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.bean.CustomBean;
import com.miterix.module_main.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CustomAdapter extends BaseQuickAdapter<CustomBean, BaseViewHolder> {

    private final Activity mActivity;

    public CustomAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomBean item) {
        holder.setText(R.id.tv_name, item.getServiceName());
        QMUIRadiusImageView img = holder.getView(R.id.iv_icon);
        RequestOptions options = new RequestOptions().centerCrop();
        // Glide is bound to mActivity, so pending loads end with that activity, and the rounded
        // view receives the cropped image.
        Glide.with(mActivity).load(item.getIcon()).apply(options).into(img);
    }
}
