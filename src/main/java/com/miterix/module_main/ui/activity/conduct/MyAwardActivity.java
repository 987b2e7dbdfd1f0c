/*
 * Lists the user's prizes page by page. initData loads page 1, and the adapter's load-more module
 * calls getAwardData for further pages. Each successful response increments pageNum, so requests
 * go out for pages 1, 2, 3 and so on. The first page also supplies the service value for
 * KfPhoneDialog; a tv_kf child click then fills that builder with the tapped item's code and shows
 * it.
 */
package com.miterix.module_main.ui.activity.conduct;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.MyStarBean;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.adapter.AwardAdapter;
import com.miterix.module_main.ui.dailog.KfPhoneDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * @Desc: 我的奖品--页面
 */
public class MyAwardActivity extends MyActivity {

    @BindView(R2.id.rv_award)
    RecyclerView rvAward;

    AwardAdapter mAwardAdapter;
    /**
     * Built from the service value of page 1 and reused for the tv_kf tap on every row.
     */
    private KfPhoneDialog.Builder mKfPhoneDialog;
    /**
     * Next page to request. It starts at 1 and grows by one after each successful response,
     * whether or not that response held items.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_award;
    }

    @Override
    protected void initView() {
        rvAward.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAwardAdapter = new AwardAdapter(R.layout.item_award, getActivity());
        rvAward.setAdapter(mAwardAdapter);
        mAwardAdapter.addChildClickViewIds(R.id.tv_kf);
        mAwardAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_kf) {
                mKfPhoneDialog.setYzm(mAwardAdapter.getItem(position).getCode());
                mKfPhoneDialog.show();
            }
        });
        mAwardAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            getAwardData();
        });
    }

    @Override
    protected void initData() {
        getAwardData();
    }

    private void getAwardData() {
        NetWorkManager.getRequest().myStarList(pageNum)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(getActivity(),
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<MyStarBean>(getActivity()) {
                    @Override
                    protected void onSuccess(MyStarBean data) {
                        // Page 1 replaces the whole list and turns auto load-more back on.
                        if (pageNum == 1) {
                            mKfPhoneDialog = new KfPhoneDialog.Builder(getActivity(), data.getService());
                            mAwardAdapter.getLoadMoreModule().setAutoLoadMore(true);
                            mAwardAdapter.setList(data.getList());
                            mAwardAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // An empty later page ends paging: auto load-more is switched off and
                            // loadMoreEnd marks the end of the data.
                            if (data.getList().size() == 0) {
                                mAwardAdapter.getLoadMoreModule().setAutoLoadMore(false);
                                mAwardAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                mAwardAdapter.addData(data.getList());
                                mAwardAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        // This also runs after an empty page, but with auto load-more switched off
                        // no further page is requested automatically.
                        pageNum++;

                    }
                });
    }
}
