/*
 * Reports another member, whose id comes from the "memberId" intent extra. The report reasons are
 * fetched from the server into a list. Tapping a row marks it as the single selected reason and
 * remembers its id. The submit button posts the member id, the chosen reason id and an empty
 * content string; on success a toast shows and the screen closes.
 */
package com.miterix.module_main.ui.activity.mine;

import android.util.ArrayMap;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.ReportBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.adapter.ReportAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

public class ReportActivity extends MyActivity {
    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    @BindView(R2.id.tv_up)
    AppCompatTextView tvUp;
    private String memberId;
    private ReportAdapter mReportAdapter;
    /**
     * Stays null until a row is tapped, so a submit before any choice sends a null reason id.
     */
    private String reportCategoryId;//举报原因ID

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        memberId = getIntent().getStringExtra("memberId");
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mReportAdapter = new ReportAdapter(R.layout.item_report, getActivity());
        rvList.setAdapter(mReportAdapter);
        // Clears the flag on every item before setting it on the tapped one, so at most one item
        // is selected. notifyDataSetChanged redraws all rows because the previously selected row
        // can be anywhere in the list.
        mReportAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (ReportBean bean : mReportAdapter.getData()) {
                bean.setSelect(false);
            }
            mReportAdapter.getItem(position).setSelect(true);
            reportCategoryId = mReportAdapter.getItem(position).getId();
            mReportAdapter.notifyDataSetChanged();
        });
        tvUp.setOnClickListener(v -> reportMember());
    }

    @Override
    protected void initData() {
        getData();
    }

    private void reportMember() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("memberId", memberId);
        map.put("reportCategoryId", reportCategoryId);
        // No free-text reason is collected on this screen, so content is always empty.
        map.put("content", "");
        NetWorkManager.getRequest().reportMember(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        toast("已举报");
                        finish();
                    }
                });
    }

    /**
     * addData appends to the adapter's list. initData calls this once, while the list is still
     * empty.
     */
    private void getData() {
        NetWorkManager.getRequest().categoryList()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<ReportBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<ReportBean> data) {
                        mReportAdapter.addData(data);
                    }
                });
    }
}
