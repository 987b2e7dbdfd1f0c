/*
 * Renders top-level comments, each with its own nested reply list, and handles liking and loading
 * more replies. convert binds a DiscussBean, builds a fresh DiscussSonAdapter for its replies and
 * wires three clicks: the avatar opens UserPageActivity, the heart flips the like and calls
 * setLove or setUnLove, and tv_add fetches the next reply page. Loaded pages and reply taps leave
 * through OnListener, so setListener must be called before either can happen. Every request is
 * disposed when mActivity reaches ON_DESTROY.
 */
package com.miterix.module_main.ui.adapter;

import android.util.ArrayMap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.DiscussBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.TimeAgoUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.mine.UserPageActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.Map;

public class DiscussAdapter extends BaseQuickAdapter<DiscussBean, BaseViewHolder> implements LoadMoreModule {

    private final MyActivity mActivity;
    /**
     * This stays null until setListener is called, and both the reply click and a successful page
     * load call it.
     */
    private OnListener mListener;

    public DiscussAdapter(int layoutResId, MyActivity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    public DiscussAdapter setListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscussBean item) {
        // tv_add is hidden when commentNum is 3 or less, so 5 shows it and 3 hides it. createdAt
        // is cut to its first 23 characters, dropping the offset.
        holder.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_love_num, item.getLikeNum() + "")
                .setGone(R.id.tv_add, item.getCommentNum() <= 3)
                .setText(R.id.tv_time, TimeAgoUtils.format(item.getCreatedAt().substring(0, 23)));
        AppCompatImageView imageView = holder.getView(R.id.iv_icon);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ease_default_avatar);
        Glide.with(mActivity)
                .load(item.getMemberIcon())
                .apply(options)
                .into(imageView);
        imageView.setOnClickListener(v -> mActivity.startActivity(UserPageActivity.class, "memberId", item.getMemberId() + ""));
        AppCompatImageView ivLove = holder.getView(R.id.iv_love);
        // A postLiked value of 0 selects ic_discuss_love_h and any other value selects
        // ic_discuss_love_n; the click handler reads the same field to choose between like and
        // unlike.
        ivLove.setImageResource(item.getPostLiked() == 0 ? R.drawable.ic_discuss_love_h : R.drawable.ic_discuss_love_n);
        // The bean changes before the server answers, and notifyItemChanged rebinds the row from
        // it. For example, likeNum 4 with postLiked 0 becomes 5 and 1 after one tap.
        ivLove.setOnClickListener(v -> {
            if (item.getPostLiked() == 0) {
                setLove(item.getId());
                item.setPostLiked(1);
                item.setLikeNum(item.getLikeNum() + 1);
                notifyItemChanged(holder.getLayoutPosition());
            } else {
                setUnLove(item.getId());
                item.setPostLiked(0);
                item.setLikeNum(item.getLikeNum() - 1);
                notifyItemChanged(holder.getLayoutPosition());
            }
        });
        // A new layout manager and child adapter are made on every bind, so the nested list keeps
        // nothing from the holder's previous item. With a null or empty replyList, the nested list
        // stays empty.
        RecyclerView rvSonList = holder.getView(R.id.rv_list_son);
        rvSonList.setLayoutManager(new LinearLayoutManager(mActivity));
        DiscussSonAdapter discussSonAdapter = new DiscussSonAdapter(R.layout.item_discuss_son, mActivity);
        rvSonList.setAdapter(discussSonAdapter);
        if (item.getReplyList() != null && item.getReplyList().size() != 0) {
            discussSonAdapter.setList(item.getReplyList());
        }
        // Reports the reply, its index in the child list, this row's layout position and this
        // comment's id.
        discussSonAdapter.setOnItemClickListener((adapter, view, position) -> {
            mListener.onItemClick(discussSonAdapter.getItem(position), position, holder.getLayoutPosition(), item.getId());
        });
        holder.getView(R.id.tv_add).setOnClickListener(v -> {
            // Requests page item.pageNum of this comment's replies through a LoadingObserver tied
            // to mActivity.
            NetWorkManager.getRequest()
                    .discussSonList(item.getPageNum(), item.getId())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mActivity, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new LoadingObserver<List<DiscussBean>>(mActivity) {
                        @Override
                        protected void onSuccess(List<DiscussBean> data) {
                            super.onSuccess(data);
                            // Both branches pass the same arguments, so the first page and later
                            // pages reach addSonData the same way.
                            if (item.getPageNum() == 1) {
                                mListener.addSonData(data, holder.getLayoutPosition());
                            } else {
                                mListener.addSonData(data, holder.getLayoutPosition());
                            }
                            // An empty page sets commentNum to 0, so the tv_add check in convert
                            // keeps the button hidden on later binds.
                            if (data.size() == 0) {
                                item.setCommentNum(0);
                            }
                            // pageNum advances after each successful response, so once page 1
                            // loads, the next tap asks for page 2.
                            item.setPageNum(item.getPageNum() + 1);
                            holder.setGone(R.id.tv_add, data.size() == 0);
                        }
                    });
        });
    }

    /**
     * Sends postId as a form body to postUnlike. The success callback is empty, so the reply
     * leaves the local like state as the click handler set it.
     */
    private void setUnLove(String id) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("postId", id);
        NetWorkManager.getRequest()
                .postUnlike(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mActivity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(mActivity) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                    }
                });
    }

    /**
     * Has the same shape as setUnLove but calls postLike.
     */
    private void setLove(String id) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("postId", id);
        NetWorkManager.getRequest()
                .postLike(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mActivity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(mActivity) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                    }
                });
    }

    /**
     * These are host callbacks: addSonData receives a loaded reply page with the parent row's
     * layout position, and onItemClick receives a reply tap.
     */
    public interface OnListener {
        void addSonData(List<DiscussBean> data, int layoutPosition);

        void onItemClick(DiscussBean item, int position, int layoutPosition, String topId);
    }
}
