/*
 * Shows the users matching a search string, page by page, in a vertical list, and lets each row
 * follow or unfollow that user or open their page. The search text comes in through the fragment
 * arguments and is read back in initView. initData asks for page 1, and the adapter's load-more
 * listener asks for each later page; both go through getUserList, which shares the pageNum
 * counter. Follow taps flip the row's flag locally and send followMember or unfollowMember.
 */
package com.miterix.module_main.ui.fragment;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.miterix.library_common.base.MyFragment;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.mine.UserPageActivity;
import com.miterix.module_main.ui.activity.video.SearchResultActivity;
import com.miterix.module_main.ui.adapter.UserListAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

public class SearchUserFragment extends MyFragment<SearchResultActivity> {

    @BindView(R2.id.rv_search_user)
    RecyclerView rvSearchUser;

    /**
     * Created in initView; the paging callbacks append to it and drive its load-more footer, and
     * the follow taps edit its items in place.
     */
    private UserListAdapter mUserListAdapter;
    /**
     * Next page to request, starting at 1. It rises by one after every successful reply, an empty
     * one included, and stays put after a failure, so the retry asks for the same page.
     */
    private int pageNum = 1;
    private String searchContent;

    /**
     * For the system, which recreates the fragment with the arguments the other constructor set.
     */
    public SearchUserFragment() {
    }

    /**
     * Keeps the search text in the arguments bundle as well as the field, because initView reads
     * it back from the bundle.
     */
    public SearchUserFragment(String searchContent) {
        this.searchContent = searchContent;
        Bundle arguments = new Bundle();
        arguments.putString("searchContent", searchContent);
        setArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_user;
    }

    @Override
    protected void initView() {
        // Read from the arguments, not the field, because the field is null after the no-argument
        // constructor.
        searchContent = getArguments().getString("searchContent");
        // The adapter shows this view whenever it holds no rows, for instance when the first page
        // comes back empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search, null);
        rvSearchUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserListAdapter = new UserListAdapter(R.layout.item_defriend, getActivity());
        mUserListAdapter.setEmptyView(emptyView);
        rvSearchUser.setAdapter(mUserListAdapter);

        // Only these two child views report taps to the listener below; taps elsewhere in the row
        // do nothing here.
        mUserListAdapter.addChildClickViewIds(R.id.tv_status);
        mUserListAdapter.addChildClickViewIds(R.id.iv_icon);
        mUserListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_status) {
                // A flag of 0 means not yet followed, so the tap follows; any other value
                // unfollows. The flag changes at once, before the request replies, and
                // notifyItemChanged redraws just that row with the new state.
                if (mUserListAdapter.getItem(position).getMemberFollowed() == 0) {
                    followMember(mUserListAdapter.getItem(position).getMemberId());
                    mUserListAdapter.getItem(position).setMemberFollowed(1);
                } else {
                    unfollowMember(mUserListAdapter.getItem(position).getMemberId());
                    mUserListAdapter.getItem(position).setMemberFollowed(0);
                }
                mUserListAdapter.notifyItemChanged(position);
            } else if (view.getId() == R.id.iv_icon) {
                // Passes the tapped member's id under the key memberId.
                startActivity(UserPageActivity.class, "memberId", mUserListAdapter.getItem(position).getMemberId());
            }
        });

        // Fires when the list scrolls to the footer while auto load-more is on; each call fetches
        // whatever page pageNum points at.
        mUserListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getUserList();
            }
        });
    }

    @Override
    protected void initData() {
        getUserList();
    }

    /**
     * Sends the member id as a form body. The reply is ignored, and AutoDispose drops the
     * subscription when the attached activity reaches ON_DESTROY.
     */
    private void followMember(String memberId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("memberId", memberId);
        NetWorkManager.getRequest().followMember(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getAttachActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                    }
                });
    }

    /**
     * Same shape as followMember, but it calls the unfollow endpoint; the reply is ignored.
     */
    private void unfollowMember(String memberId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("memberId", memberId);
        NetWorkManager.getRequest().unfollowMember(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getAttachActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                    }
                });
    }

    /**
     * Example: the first reply holds 10 users, which are added, and pageNum moves to 2. The next
     * scroll asks for page 2. If that page is empty, auto-load stops, the footer shows the end,
     * and pageNum becomes 3.
     */
    private void getUserList() {
        NetWorkManager.getRequest().searchUser(pageNum, searchContent)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getAttachActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<UserInfo>>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(List<UserInfo> data) {
                        super.onSuccess(data);
                        // Page 1 turns auto load-more on so that scrolling can fetch page 2.
                        if (pageNum == 1) {
                            mUserListAdapter.getLoadMoreModule().setAutoLoadMore(true);
                            mUserListAdapter.addData(data);
                            mUserListAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // An empty later page means there are no more results: auto-load is
                            // switched off and loadMoreEnd(false) marks the list as finished.
                            if (data.size() == 0) {
                                mUserListAdapter.getLoadMoreModule().setAutoLoadMore(false);
                                mUserListAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                mUserListAdapter.addData(data);
                                mUserListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        pageNum++;
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Marks the footer as failed without touching pageNum, so the next attempt
                        // asks for the same page again.
                        mUserListAdapter.getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network errors take the same path as server failures.
                        mUserListAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }
}
