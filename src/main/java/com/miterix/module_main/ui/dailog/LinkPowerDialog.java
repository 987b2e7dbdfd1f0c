/*
 * Shows a bottom sheet of LinkPowerBean rows under an optional title and lets the user pick one.
 * The pick is reported by index, becomes the only row whose flag is set through setPower, and
 * closes the dialog. Callers fill the rows with setLinkData and must set a listener before the
 * user taps a row.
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
import com.miterix.module_main.bean.LinkPowerBean;
import com.miterix.module_main.ui.adapter.LinkPowerAdapter;

import java.util.List;

/**
 * desc：用于记录连码之类的规则
 */
public final class LinkPowerDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        // 接口
        private OnListener mListener;

        // 列表
        private RecyclerView rvList;

        // 列表适配器
        private LinkPowerAdapter mLinkPowerAdapter;

        // 标题
        private AppCompatTextView tvTitle;

        public Builder(MyBaseActivity baseActivity, String title) {
            super(baseActivity);
            setContentView(R.layout.dialog_link_power);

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
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            // 列表
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // 获取适配器
            mLinkPowerAdapter = new LinkPowerAdapter(R.layout.item_link_power, getActivity());
            rvList.setAdapter(mLinkPowerAdapter);
            // The listener gets the index before any flag changes. Then every row's flag is
            // cleared and only the tapped one is set, so after a tap exactly one row is flagged;
            // for example, tapping index 2 of four rows leaves rows 0, 1 and 3 false.
            mLinkPowerAdapter.setOnItemClickListener((adapter, view, position) -> {
                mListener.onItemClick(position);
                for (LinkPowerBean linkPowerBean : mLinkPowerAdapter.getData()) {
                    linkPowerBean.setPower(false);
                }
                mLinkPowerAdapter.getItem(position).setPower(true);
                // Redraws every row, because every row's flag may have changed, not only the
                // tapped one.
                mLinkPowerAdapter.notifyDataSetChanged();
                dismiss();
            });
            setOnClickListener(R.id.tv_cancel);
        }

        /**
         * 点击监听
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // 取消弹窗
            if (v.getId() == R.id.tv_cancel) {
                dismiss();
                return;
            }

        }

        // 设置界面数据
        public void setLinkData(List<LinkPowerBean> data) {
            // 更新数据
            mLinkPowerAdapter.setList(data);
        }

        /**
         * 回调
         */
        public interface OnListener {
            /**
             * 获取索引
             */
            void onItemClick(int position);
        }
    }
}
