/*
 * Shows one member's videos in a three-column grid and picks one of three feeds by tab: 0 for
 * public works, 1 for private works, 2 for liked works, the last only while likeAllow is not 0.
 * The tab, member id and likeAllow travel in the fragment arguments and are read back in initView.
 * Loading starts from onResume through setRefresh, which resets pageNum to 1; the adapter's
 * load-more listener calls getListData for later pages. Both paths share pageNum and the three
 * request methods, which drop replies for a page no longer due. Tapping a cover opens the player
 * with the whole loaded list.
 */
package com.miterix.module_main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.base.MyFragment;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.video.VideoActivity;
import com.miterix.module_main.ui.adapter.VideoListAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class VideoListFragment extends MyFragment<MyActivity> {

    @BindView(R2.id.rv_video_list)
    RecyclerView rvVideoList;

    /**
     * Created in initView and shared by all three request methods, whichever one the tab selects.
     */
    VideoListAdapter mVideoListAdapter;
    /**
     * Next page to request. setRefresh puts it back to 1, and each accepted reply raises it by
     * one, an empty page included.
     */
    private int pageNum = 1;//链表页数
    /**
     * Selects the feed: 0, 1 or 2. With any other value, getListData and setRefresh request
     * nothing.
     */
    private int tab;
    private String memberId;
    /**
     * Checked only for tab 2. A value of 0 blocks every request, so the grid keeps its empty view.
     */
    private int likeAllow = 1;//点赞视频可见
    private AppCompatImageView ivImg;
    private AppCompatTextView tvEmpty;
    private AppCompatTextView tvContent;

    /**
     * For the system, which recreates the fragment with the arguments the other constructors set.
     */
    public VideoListFragment() {
    }

    public VideoListFragment(int tab, String memberId) {
        this.tab = tab;
        this.memberId = memberId;
        // The two-argument form stores the default likeAllow of 1, so the liked tab loads.
        keepArguments();
    }

    public VideoListFragment(int tab, String memberId, int likeAllow) {
        this.tab = tab;
        this.memberId = memberId;
        this.likeAllow = likeAllow;
        keepArguments();
    }

    /**
     * Writes all three values into the arguments, which the framework keeps when it rebuilds the
     * fragment; initView reads them back from there.
     */
    private void keepArguments() {
        Bundle arguments = new Bundle();
        arguments.putInt("tab", tab);
        arguments.putString("memberId", memberId);
        arguments.putInt("likeAllow", likeAllow);
        setArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initView() {
        // Overwritten from the bundle because after the no-argument constructor the fields hold
        // defaults: tab 0 and a null member id.
        tab = getArguments().getInt("tab");
        memberId = getArguments().getString("memberId");
        likeAllow = getArguments().getInt("likeAllow");
        rvVideoList.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // The shared empty layout is given the video image and text here, and its subtitle is
        // cleared.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search, null);
        ivImg = emptyView.findViewById(R.id.iv_img);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvContent = emptyView.findViewById(R.id.tv_content);
        ivImg.setImageResource(R.drawable.img_empty_video);
        tvEmpty.setText("暂无作品");
        tvContent.setText("");

        mVideoListAdapter = new VideoListAdapter(R.layout.item_video_list, getAttachActivity());
        mVideoListAdapter.setEmptyView(emptyView);
        rvVideoList.setAdapter(mVideoListAdapter);

        // Scroll-triggered pages go through getListData, which leaves pageNum alone, so each
        // request fetches the page after the last accepted one.
        mVideoListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getListData();
            }
        });

        mVideoListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Hands the player the tapped video's id, its position in the list and every loaded
            // cover as JSON, so it can open at that item.
            Intent intent = new Intent(getAttachActivity(), VideoActivity.class);
            intent.putExtra("videoId", mVideoListAdapter.getItem(position).id);
            intent.putExtra("itemNum", position);                  //当前的position
            intent.putExtra("videoList", new Gson().toJson(mVideoListAdapter.getData()));
            getAttachActivity().startActivity(intent);
        });
    }

    /**
     * Left empty because onResume runs setRefresh, which does the first load.
     */
    @Override
    protected void initData() {

    }

    /**
     * Every resume reloads from page 1, so changes made on another screen show.
     */
    @Override
    public void onResume() {
        super.onResume();
        setRefresh();
    }

    /**
     * Requests page pageNum of the tab's feed; tab 2 with likeAllow 0 sends nothing.
     */
    private void getListData() {
        if (tab == 0) {
            memberVideoList();
        } else if (tab == 1) {
            memberPrivateList();
        } else if (tab == 2) {
            if (likeAllow != 0) {
                memberLikeList();
            }
        }
    }

    /**
     * Public, so other code can force a reload. Resetting pageNum to 1 makes any reply still in
     * flight for an older page fail the page check and be dropped, and the reply for page 1
     * replaces the list through setList.
     */
    public void setRefresh() {
        pageNum = 1;
        if (tab == 0) {
            memberVideoList();
        } else if (tab == 1) {
            memberPrivateList();
        } else if (tab == 2) {
            if (likeAllow != 0) {
                memberLikeList();
            }
        }
    }

    //秘密作品
    private void memberPrivateList() {
        // Private works. Page 1 replaces the list, an empty later page ends paging, and pageNum
        // rises after every success. A reply for a page no longer due (one asked for before a
        // refresh) is dropped.
        final int page = pageNum;
        NetWorkManager.getRequest().memberPrivateList(pageNum, memberId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getAttachActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<VideoCoverBean>>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(List<VideoCoverBean> data) {
                        super.onSuccess(data);
                        if (page != pageNum) {
                            return;
                        }
                        if (pageNum == 1) {
                            mVideoListAdapter.getLoadMoreModule().setAutoLoadMore(true);
                            mVideoListAdapter.setList(data);
                            mVideoListAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            if (data.size() == 0) {
                                mVideoListAdapter.getLoadMoreModule().setAutoLoadMore(false);
                                mVideoListAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                mVideoListAdapter.addData(data);
                                mVideoListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        pageNum++;
                    }
                });
    }

    //点赞作品
    private void memberLikeList() {
        // Captures the requested page, with the same drop rule as memberPrivateList. Example:
        // pages 1 and 2 are loaded, so pageNum is 3, and a page-3 request is in flight. A resume
        // resets pageNum to 1 and asks for page 1. If the page-3 reply lands afterwards, 3 != 1,
        // so it is ignored, and the fresh page 1 replaces the list.
        final int page = pageNum;
        NetWorkManager.getRequest().memberLikeList(pageNum, memberId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getAttachActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<VideoCoverBean>>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(List<VideoCoverBean> data) {
                        super.onSuccess(data);
                        if (page != pageNum) {
                            return;
                        }
                        if (pageNum == 1) {
                            // Auto-load is turned back on here because an empty page before this
                            // refresh may have switched it off.
                            mVideoListAdapter.getLoadMoreModule().setAutoLoadMore(true);
                            mVideoListAdapter.setList(data);
                            mVideoListAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // An empty later page ends paging for this feed until the next
                            // refresh.
                            if (data.size() == 0) {
                                mVideoListAdapter.getLoadMoreModule().setAutoLoadMore(false);
                                mVideoListAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                mVideoListAdapter.addData(data);
                                mVideoListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        pageNum++;
                    }
                });
    }

    //公开作品
    private void memberVideoList() {
        // Same flow as the other two feeds: the page is captured, stale replies are dropped, and
        // page 1 replaces the list.
        final int page = pageNum;
        NetWorkManager.getRequest().memberVideoList(pageNum, memberId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getAttachActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<VideoCoverBean>>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(List<VideoCoverBean> data) {
                        super.onSuccess(data);
                        // Two quick refreshes both capture page 1. The first reply raises pageNum
                        // to 2, so the second reply fails this check and is dropped rather than
                        // replacing the list again.
                        if (page != pageNum) {
                            return;
                        }
                        if (pageNum == 1) {
                            mVideoListAdapter.getLoadMoreModule().setAutoLoadMore(true);
                            mVideoListAdapter.setList(data);
                            mVideoListAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            if (data.size() == 0) {
                                mVideoListAdapter.getLoadMoreModule().setAutoLoadMore(false);
                                mVideoListAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                mVideoListAdapter.addData(data);
                                mVideoListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        pageNum++;
                    }
                });
    }
}
