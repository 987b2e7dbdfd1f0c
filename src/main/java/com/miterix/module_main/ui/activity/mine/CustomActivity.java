/*
 * Lists customer-service contacts and opens a chat with the one tapped. The serviceList request
 * supplies the whole list in one reply, and the success handler puts it straight into
 * mCustomAdapter. That handler writes to the adapter that initView creates, so initView has to
 * have run first. A tapped row hands that contact's IM account to EaseChatActivity as the
 * conversationId extra.
 */
package com.miterix.module_main.ui.activity.mine;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.CustomBean;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.im.EaseChatActivity;
import com.miterix.module_main.ui.adapter.CustomAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * 联系客服
 */
public class CustomActivity extends MyActivity {

    @BindView(R.id.rv_custom)
    RecyclerView rvCustom;

    private CustomAdapter mCustomAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initView() {
        rvCustom.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCustomAdapter = new CustomAdapter(R.layout.item_custom,getActivity());
        rvCustom.setAdapter(mCustomAdapter);
        // The row is looked up by its adapter position at tap time, and its IM account becomes the
        // chat's conversationId.
        mCustomAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(EaseChatActivity.class,"conversationId",mCustomAdapter.getItem(position).getImAccount()));
    }

    @Override
    protected void initData() {
        // AutoDispose ends the subscription at ON_DESTROY, so a reply that arrives after the
        // screen closes is not delivered to the adapter.
        NetWorkManager.getRequest().serviceList()
                .compose(SchedulerProvider.getInstance().<List<CustomBean>>applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<CustomBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<CustomBean> data) {
                        // setList replaces whatever rows are shown. There is no paging, so one
                        // reply is the full list.
                        mCustomAdapter.setList(data);
                    }
                });
    }
}
