/*
 * Binds MyStarBean.ListDTO records into list rows, and LoadMoreModule lets the list page in more
 * records. Each row's text and the visibility of tv_kf depend on the record's type code: 0 and 1
 * show num with different suffixes, and 2 shows the name and reveals tv_kf.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.bean.MyStarBean;
import com.miterix.library_common.utils.TimeAgoUtils;
import com.miterix.module_main.R;

public class AwardAdapter extends BaseQuickAdapter<MyStarBean.ListDTO, BaseViewHolder> implements LoadMoreModule {

    private Activity mActivity;

    public AwardAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyStarBean.ListDTO item) {
        // Types other than 0, 1 and 2 match no case, so a recycled holder keeps the text and tv_kf
        // visibility left by its previous item.
        switch (item.getType()) {
            case 0:
                // Only the first 23 characters of createAt, yyyy-MM-dd'T'HH:mm:ss.SSS, reach
                // TimeAgoUtils; the offset after them is cut off.
                holder.setText(R.id.tv_xb, item.getNum() + "星币")
                        .setText(R.id.tv_time, TimeAgoUtils.format(item.getCreateAt().substring(0, 23)))
                        .setGone(R.id.tv_kf, true);
                break;
            case 1:
                holder.setText(R.id.tv_xb, item.getNum() + "星光")
                        .setText(R.id.tv_time, TimeAgoUtils.format(item.getCreateAt().substring(0, 23)))
                        .setGone(R.id.tv_kf, true);
                break;
            // Type 2 is the only case that makes tv_kf visible, and tv_time still gets the same
            // 23-character cut.
            case 2:
                holder.setText(R.id.tv_xb, item.getName())
                        .setText(R.id.tv_time, TimeAgoUtils.format(item.getCreateAt().substring(0, 23)))
                        .setGone(R.id.tv_kf, false);
                break;
        }
    }
}
