/*
 * Shows a vertical list backed by EarnAdapter. initView attaches a LinearLayoutManager and creates
 * the adapter, and initData then fills it with four empty-string rows. initData relies on
 * mEarnAdapter, so initView must run before it.
 */
package com.miterix.module_main.ui.activity.conduct;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.miterix.library_common.base.MyActivity;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.adapter.EarnAdapter;

/**
 * @Desc: 赚取星光-页面
 */
public class EarnStarActivity extends MyActivity {

    @BindView(R2.id.rv_earn)
    RecyclerView rvEarn;
    private EarnAdapter mEarnAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_earn_star;
    }

    @Override
    protected void initView() {
        rvEarn.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEarnAdapter = new EarnAdapter(R.layout.item_earn, getActivity());
        rvEarn.setAdapter(mEarnAdapter);

    }

    @Override
    protected void initData() {
        // Each call appends one empty-string item, so the four calls give four rows in the list.
        mEarnAdapter.addData("");
        mEarnAdapter.addData("");
        mEarnAdapter.addData("");
        mEarnAdapter.addData("");
    }
}
