package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.bean.SystemBean;
import com.miterix.library_common.utils.TimeAgoUtils;
import com.miterix.module_main.R;

/**
 * System message list with paging.
 */
public class SystemAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder>
        implements LoadMoreModule {

    private final Activity mActivity;

    public SystemAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, SystemBean bean) {
        // updateAt must contain "+". Everything from the "+" onward is cut off before formatting.
        // Without a "+", indexOf returns -1 and substring throws. A null updateAt throws as well.
        viewHolder.setText(R.id.tv_content, bean.getContent())
                .setText(R.id.tv_time, TimeAgoUtils.format(bean.getUpdateAt().substring(0,bean.getUpdateAt().indexOf("+"))));
    }


}
