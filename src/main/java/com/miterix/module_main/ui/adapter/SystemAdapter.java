/*
 * Lists system messages from SystemBean, showing each message's content and a relative time that
 * TimeAgoUtils builds from its updateAt timestamp. LoadMoreModule enables paged loading.
 */
package com.miterix.module_main.ui.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miterix.library_common.bean.SystemBean;
import com.miterix.library_common.utils.TimeAgoUtils;
import com.miterix.module_main.R;

public class SystemAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder>
        implements LoadMoreModule {

    private final Activity mActivity;

    public SystemAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    /**
     * substring(0, 23) also throws when updateAt has fewer than 23 characters, so each timestamp
     * must carry at least the full millisecond part before any offset.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, SystemBean bean) {
        // Only the first 23 characters, yyyy-MM-dd'T'HH:mm:ss.SSS, are formatted; the offset after
        // them ("+0800", "-0500" or "Z") is cut off. A null updateAt throws.
        viewHolder.setText(R.id.tv_content, bean.getContent())
                .setText(R.id.tv_time, TimeAgoUtils.format(bean.getUpdateAt().substring(0, 23)));
    }


}
