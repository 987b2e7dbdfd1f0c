/*
 * Shows a bottom sheet listing SimpleBean items under an optional title, hands the tapped item
 * itself to a listener, then closes. Rows come from setLinkData, which replaces the whole list.
 * Cancel closes without reporting anything, and no item state is changed here.
 */
package com.miterix.module_main.ui.dailog;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miterix.library_common.action.AnimAction;
import com.miterix.library_common.action.SingleClick;
import com.miterix.library_common.base.BaseDialog;
import com.miterix.library_common.base.MyBaseActivity;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.bean.SimpleBean;
import com.miterix.module_main.ui.adapter.SimpleAdapter;

import java.util.List;

/**
 * desc：单类型列表弹窗
 */
public final class SimpleDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        // 接口
        private OnListener mListener;

        // 列表
        private RecyclerView rvList;

        // 列表适配器
        private SimpleAdapter mSimpleAdapter;

        // 标题
        private AppCompatTextView tvTitle;

        public Builder(MyBaseActivity baseActivity, String title) {
            super(baseActivity);
            setContentView(R.layout.dialog_simple);
            rvList = findViewById(R.id.rv_list);
            tvTitle = findViewById(R.id.tv_title);
            // 底部动画
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);
            // With cancelling turned off, the code here closes the dialog only through a row tap
            // or the cancel button.
            setCancelable(false);
            // 如果有标题就显示
            if (StringUtils.isEmpty(title)) {
                // A title that StringUtils treats as empty hides the title view instead of leaving
                // a blank line.
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            // 列表
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // 获取适配器
            mSimpleAdapter = new SimpleAdapter(R.layout.item_simple, getActivity());
            rvList.setAdapter(mSimpleAdapter);
            // The listener gets the bean at the tapped position and is called without a check, so
            // it must be set before any tap. The dialog dismisses right after.
            mSimpleAdapter.setOnItemClickListener((adapter, view, position) -> {
                mListener.onItemClick(mSimpleAdapter.getItem(position));
                dismiss();
            });
            setOnClickListener(R.id.tv_cancel);
        }

        /**
         * 点击监听
         */
        public Builder setListener(OnListener listener) {
            // Returns the builder so this call can be chained with the other builder calls.
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // 取消弹窗
            if (v.getId() == R.id.tv_cancel) {
                // Cancel is the only view routed to onClick here; it closes the dialog without
                // calling the listener.
                dismiss();
                return;
            }

        }

        // 设置界面数据
        public void setLinkData(List<SimpleBean> data) {
            // 更新数据
            mSimpleAdapter.setList(data);
        }

        /**
         * 回调
         */
        public interface OnListener {
            /**
             * 返回点击的数据
             */
            void onItemClick(SimpleBean bean);
        }
    }
}
