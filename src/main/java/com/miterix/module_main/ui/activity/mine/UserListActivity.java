/*
 * Shows a paged list of users and lets the user follow or unfollow each one. The tab extra chooses
 * between the users a member follows and that member's followers. initView reads the tab and
 * memberId extras, sets up the adapter and registers the load-more handler; initData then sets the
 * title and requests page 1. followingList and followedList share pageNum: each success fills or
 * extends the adapter and advances pageNum, and the load-more module calls the same method again
 * for the next page. A tab other than following or followed gets no title and loads nothing.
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
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.adapter.UserListAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

public class UserListActivity extends MyActivity {

    /**
     * Next page to request, starting at 1. It advances only on a successful response, so a failed
     * page is requested again on retry.
     */
    private int pageNum = 1;
    private String tab;
    /**
     * Member whose lists are shown; sent with both list requests and not changed after initView.
     */
    private String memberId;
    @BindView(R2.id.rv_defriend)
    RecyclerView rvDefriend;
    private UserListAdapter mUserListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_defriend;
    }

    @Override
    protected void initView() {
        tab = getIntent().getStringExtra("tab");
        memberId = getIntent().getStringExtra("memberId");
        rvDefriend.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserListAdapter = new UserListAdapter(R.layout.item_defriend, getActivity());
        rvDefriend.setAdapter(mUserListAdapter);
        mUserListAdapter.addChildClickViewIds(R.id.tv_status);
        mUserListAdapter.addChildClickViewIds(R.id.iv_icon);
        // Only tv_status and iv_icon were registered above, so only clicks on those two children
        // reach this listener.
        mUserListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_status) {
                // memberFollowed 0 means not followed: the row sends a follow and becomes 1; any
                // other value sends an unfollow and becomes 0. The flag is flipped and the row
                // redrawn at once, without waiting for the server.
                if (mUserListAdapter.getItem(position).getMemberFollowed() == 0) {
                    followMember(mUserListAdapter.getItem(position).getMemberId());
                    mUserListAdapter.getItem(position).setMemberFollowed(1);
                } else {
                    unfollowMember(mUserListAdapter.getItem(position).getMemberId());
                    mUserListAdapter.getItem(position).setMemberFollowed(0);
                }
                mUserListAdapter.notifyItemChanged(position);
            } else if (view.getId() == R.id.iv_icon) {
                startActivity(UserPageActivity.class, "memberId", mUserListAdapter.getItem(position).getMemberId());
            }
        });

        // Load more requests the list the tab chose, using the current pageNum.
        mUserListAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if ("following".equals(tab)) {
                followingList();
            } else if ("followed".equals(tab)) {
                followedList();
            }
        });
    }

    @Override
    protected void initData() {
        if ("following".equals(tab)) {
            setTitle("关注");
            followingList();
        } else if ("followed".equals(tab)) {
            setTitle("粉丝");
            followedList();
        }
    }

    /**
     * The memberId parameter, the tapped row's member, hides the field of the same name. The
     * success handler does nothing, so the row keeps the state the click handler set.
     */
    private void unfollowMember(String memberId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("memberId", memberId);
        NetWorkManager.getRequest().unfollowMember(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {

                    }
                });
    }

    /**
     * Same as unfollowMember, but sends a follow request for the row's member.
     */
    private void followMember(String memberId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("memberId", memberId);
        NetWorkManager.getRequest().followMember(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {

                    }
                });
    }

    /**
     * Fetches page pageNum of the following list. Page 1 replaces the rows and turns auto
     * load-more back on. A later empty page turns it off and ends loading; a later non-empty page
     * is appended. For example, pages of 20, 5 and 0 rows give 20 rows, then 25, then loading ends
     * with pageNum at 4.
     */
    private void followingList() {
        NetWorkManager.getRequest().followingList(pageNum,  memberId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<UserInfo>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<UserInfo> data) {
                        super.onSuccess(data);
                        if (pageNum == 1) {
                            mUserListAdapter.getLoadMoreModule().setAutoLoadMore(true);
                            mUserListAdapter.setList(data);
                            mUserListAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            if (data.size() == 0) {
                                mUserListAdapter.getLoadMoreModule().setAutoLoadMore(false);
                                mUserListAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                mUserListAdapter.addData(data);
                                mUserListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        // Runs after every successful page, an empty one included, so pageNum
                        // moves past the last page.
                        pageNum++;
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        mUserListAdapter.getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mUserListAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Same paging as followingList, against the followed-list endpoint; both share pageNum and the
     * adapter.
     */
    private void followedList() {
        NetWorkManager.getRequest().followedList(pageNum,  memberId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<UserInfo>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<UserInfo> data) {
                        super.onSuccess(data);
                        if (pageNum == 1) {
                            mUserListAdapter.getLoadMoreModule().setAutoLoadMore(true);
                            mUserListAdapter.setList(data);
                            mUserListAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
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
                        mUserListAdapter.getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mUserListAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }
}
