/*
 * Shows the list returned by the blacklist request one page at a time and lets each entry be
 * removed with blackDel. blacklist fetches page pageNum. Page 1 replaces the rows, and any later
 * page is appended. Because blacklist is also the load-more callback, scrolling to the end
 * requests the next page. pageNum is the cursor shared by the first load and every load-more.
 * Tapping tv_status in a row sends that member's id to blackDel, and on success the row is removed
 * from the adapter without reloading.
 */
package com.miterix.module_main.ui.activity.mine;

import android.util.ArrayMap;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.adapter.DefriendAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

/**
 * 屏蔽管理
 */
public class DefriendActivity extends MyActivity {

    @BindView(R.id.rv_defriend)
    RecyclerView rvDefriend;

    private DefriendAdapter mDefriendAdapter;

    /**
     * The next page to request, starting at 1. Each successful reply moves it on by one, whether
     * or not that page had rows.
     */
    private int pageNum = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_defriend;
    }

    @Override
    protected void initView() {
        rvDefriend.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDefriendAdapter = new DefriendAdapter(R.layout.item_defriend,getActivity());
        rvDefriend.setAdapter(mDefriendAdapter);
        // The adapter reports a child click to the listener only for view ids registered here.
        mDefriendAdapter.addChildClickViewIds(R.id.tv_status);
        mDefriendAdapter.setOnItemChildClickListener((adapter, view, position) ->
                blackDel(mDefriendAdapter.getItem(position).getMemberId(),position));

        // Load-more reuses blacklist, which reads the current pageNum, so it always fetches the
        // page after the last one received.
        mDefriendAdapter.getLoadMoreModule().setOnLoadMoreListener(this::blacklist);
    }

    /**
     * Posts memberId as a form body. On success it removes the row at the position captured when
     * the row was tapped, so the list is not fetched again.
     */
    private void blackDel(String memberId, int position){
        Map<String, Object> paraMap=new ArrayMap<>();
        paraMap.put("memberId",memberId);
        NetWorkManager.getRequest().blackDel(HttpUtil.getFormRequestBody(paraMap))
                .compose(SchedulerProvider.getInstance().<JsonObject>applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        mDefriendAdapter.remove(position);
                    }
                });
    }

    @Override
    protected void initData() {
        blacklist();
    }

    private void blacklist(){
        NetWorkManager.getRequest().blacklist(pageNum)
                .compose(SchedulerProvider.getInstance().<List<UserInfo>>applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<UserInfo>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<UserInfo> data) {
                        super.onSuccess(data);
                        // Page 1 replaces every row and turns auto load-more back on, since an
                        // empty later page switches it off.
                        if (pageNum == 1) {
                            mDefriendAdapter.getLoadMoreModule().setAutoLoadMore(true);
                            mDefriendAdapter.setList(data);
                            mDefriendAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // An empty later page ends paging: auto load-more stops and
                            // loadMoreEnd(false) keeps the end footer visible. For example, if
                            // pages 1 and 2 have rows and page 3 is empty, the third reply stops
                            // further requests.
                            if (data.size()==0) {
                                mDefriendAdapter.getLoadMoreModule().setAutoLoadMore(false);
                                mDefriendAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                mDefriendAdapter.addData(data);
                                mDefriendAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        pageNum++;
                    }
                });
    }
}
