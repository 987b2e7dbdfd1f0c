/*
 * Shows the videos matching a search string in a two-column staggered grid and pages through them
 * as the user scrolls. The search text travels in the fragment arguments. initView reads it back
 * and builds the grid and adapter, initData requests page 1, and the load-more listener requests
 * later pages; both go through getVideoList, which shares the pageNum counter. Tapping a cover
 * opens the video player with the whole loaded list.
 */
package com.miterix.module_main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.miterix.library_common.base.MyFragment;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.video.SearchResultActivity;
import com.miterix.module_main.ui.activity.video.VideoActivity;
import com.miterix.module_main.ui.adapter.SearchVideoListAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class SearchVideoFragment extends MyFragment<SearchResultActivity> {

    @BindView(R2.id.rv_video)
    RecyclerView rvVideo;

    private SearchVideoListAdapter mSearchVideoListAdapter;
    /**
     * Next page to request. It starts at 1 and rises after every successful reply, even an empty
     * one; a failure leaves it unchanged.
     */
    private int pageNum = 1;
    private String searchContent;

    /**
     * For the system, which recreates the fragment with the arguments the other constructor set.
     */
    public SearchVideoFragment() {
    }

    /**
     * Stores the text in the arguments too, since initView takes it from there.
     */
    public SearchVideoFragment(String searchContent) {
        this.searchContent = searchContent;
        Bundle arguments = new Bundle();
        arguments.putString("searchContent", searchContent);
        setArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_video;
    }

    @Override
    protected void initView() {
        searchContent = getArguments().getString("searchContent");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the grid does not move items between columns to fill gaps while
        // scrolling, so each cover stays where it was first placed.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvVideo.setLayoutManager(layoutManager);

        // Shown by the adapter whenever it has no items.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search, null);
        mSearchVideoListAdapter = new SearchVideoListAdapter(R.layout.item_search_video, getAttachActivity());
        mSearchVideoListAdapter.setEmptyView(emptyView);
        rvVideo.setAdapter(mSearchVideoListAdapter);
        mSearchVideoListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Gives the player the tapped video's id, its position and the whole loaded list as
            // JSON, so it can start at that item and move to its neighbours. The JSON grows with
            // every page loaded.
            Intent intent = new Intent(getAttachActivity(), VideoActivity.class);
            intent.putExtra("videoId", mSearchVideoListAdapter.getItem(position).id);
            intent.putExtra("itemNum", position);                  //当前的position
            intent.putExtra("videoList", new Gson().toJson(mSearchVideoListAdapter.getData()));
            getAttachActivity().startActivity(intent);
        });

        // Called when the footer comes into view while auto load-more is on.
        mSearchVideoListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getVideoList();
            }
        });
    }

    @Override
    protected void initData() {
        getVideoList();
    }

    private void getVideoList() {
        // Example: page 1 returns 20 covers, which replace the list, and pageNum becomes 2. If
        // page 2 comes back empty, auto-load is turned off and the list is marked as ended.
        NetWorkManager.getRequest().searchVideo(pageNum, searchContent)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getAttachActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<List<VideoCoverBean>>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(List<VideoCoverBean> data) {
                        super.onSuccess(data);
                        if (pageNum == 1) {
                            mSearchVideoListAdapter.getLoadMoreModule().setAutoLoadMore(true);
                            // setList replaces the list rather than appending to it, so page 1
                            // always starts a fresh list.
                            mSearchVideoListAdapter.setList(data);
                            mSearchVideoListAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            if (data.size() == 0) {
                                mSearchVideoListAdapter.getLoadMoreModule().setAutoLoadMore(false);
                                mSearchVideoListAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                mSearchVideoListAdapter.addData(data);
                                mSearchVideoListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        pageNum++;
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // A failure leaves pageNum as it is, so the retry asks for the same page.
                        mSearchVideoListAdapter.getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are handled the same way as failures.
                        mSearchVideoListAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }
}
