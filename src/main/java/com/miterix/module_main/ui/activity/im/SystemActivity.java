/*
 * Shows a paged list of system messages fetched from the server. initData asks for the first page,
 * and the adapter's load-more module asks for each following page. Both go through getSystemData,
 * which reads the shared pageNum counter. A first page replaces the list, later pages are
 * appended, and an empty later page ends loading. Requests are disposed when the activity is
 * destroyed, and an empty-state view shows while the adapter holds no items.
 */
package com.miterix.module_main.ui.activity.im;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.SystemBean;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.adapter.SystemAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class SystemActivity extends MyActivity {


    @BindView(R2.id.rv_news)
    RecyclerView rvNews;

    private SystemAdapter mSystemAdapter;

    private AppCompatImageView ivImg;
    private AppCompatTextView tvEmpty;
    private AppCompatTextView tvContent;

    /**
     * This is the next page to request. It starts at 1 and grows by one after every successful
     * response, empty or not.
     */
    private int pageNum = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_system;
    }

    @Override
    protected void initView() {
        // The empty view is inflated without a parent, set up once here and then owned by the
        // adapter.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search, null);

        ivImg = emptyView.findViewById(R.id.iv_img);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvContent = emptyView.findViewById(R.id.tv_content);

        ivImg.setImageResource(R.drawable.img_empty_news);
        tvEmpty.setText("暂无消息");
        // The secondary text is cleared so only the image and the no-messages line show.
        tvContent.setText("");

        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSystemAdapter = new SystemAdapter(R.layout.item_system, getActivity());

        mSystemAdapter.setEmptyView(emptyView);
        rvNews.setAdapter(mSystemAdapter);
        // Load-more calls the same method, and pageNum decides which page is fetched.
        mSystemAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            getSystemData();
        });


    }

    @Override
    protected void initData() {
        getSystemData();
    }

    private void getSystemData(){
        NetWorkManager.getRequest().systemList(pageNum)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<List<SystemBean>>(getActivity()) {


                    @Override
                    protected void onSuccess(List<SystemBean> data) {
                        super.onSuccess(data);

                        // The first page replaces any rows and re-enables auto loading. If it
                        // holds 10 items, the list shows 10, pageNum becomes 2, and the next
                        // scroll to the end requests page 2.
                        if (pageNum==1){
                            mSystemAdapter.getLoadMoreModule().setAutoLoadMore(true);
                            mSystemAdapter.setList(data);
                            mSystemAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // An empty later page turns off auto loading and marks the end of the
                            // list, so scrolling stops requesting pages.
                            if (data.size()==0){
                                mSystemAdapter.getLoadMoreModule().setAutoLoadMore(false);
                                mSystemAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                mSystemAdapter.addData(data);
                                mSystemAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }

                        // The counter advances even after an empty page; for example, an empty
                        // page 3 leaves pageNum at 4. A failed request never reaches onSuccess, so
                        // it leaves pageNum as it was.
                        pageNum = pageNum + 1;
                    }
                });
    }
}
