/*
 * Renders replies under a comment: nickname, an optional reply target, content, like count, time
 * and avatar. Tapping the avatar opens UserPageActivity for the member. Tapping the heart flips
 * postLiked and likeNum on the bean, rebinds the row and sends postLike or postUnlike. Requests
 * are tied to mActivity and disposed at ON_DESTROY. Row taps go to whoever sets this adapter's
 * item click listener, as DiscussAdapter does.
 */
package com.miterix.module_main.ui.adapter;

import android.util.ArrayMap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;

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
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.library_common.utils.TimeAgoUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.mine.UserPageActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

public class DiscussSonAdapter extends BaseQuickAdapter<DiscussBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Serves as the Glide context, the navigation source and the lifecycle scope of the like
     * requests.
     */
    private final MyActivity mActivity;

    public DiscussSonAdapter(int layoutResId, MyActivity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscussBean item) {
        // tv_hf and tv_reply_nickname are hidden together when replyNickname is empty. createdAt
        // is cut to its first 23 characters, dropping the offset.
        holder.setText(R.id.tv_name, item.getNickname())
                .setGone(R.id.tv_hf, StringUtils.isEmpty(item.getReplyNickname()))
                .setGone(R.id.tv_reply_nickname, StringUtils.isEmpty(item.getReplyNickname()))
                .setText(R.id.tv_reply_nickname, item.getReplyNickname())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_love_num, item.getLikeNum() + "")
                .setText(R.id.tv_time, TimeAgoUtils.format(item.getCreatedAt().substring(0, 23)));
        AppCompatImageView ivLove = holder.getView(R.id.iv_love);
        // A postLiked value of 0 selects ic_discuss_love_h and any other value selects
        // ic_discuss_love_n, the same rule used for top-level comments.
        ivLove.setImageResource(item.getPostLiked() == 0 ? R.drawable.ic_discuss_love_h : R.drawable.ic_discuss_love_n);
        AppCompatImageView imageView = holder.getView(R.id.iv_icon);
        // The default avatar drawable shows while memberIcon is loading.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ease_default_avatar);
        Glide.with(mActivity)
                .load(item.getMemberIcon())
                .apply(options)
                .into(imageView);
        // memberId is converted to a string and passed under the key memberId.
        imageView.setOnClickListener(v -> mActivity.startActivity(UserPageActivity.class, "memberId", item.getMemberId() + ""));
        // The bean changes before the server answers. For example, with likeNum 2 and postLiked 1,
        // a tap sends postUnlike and the row then shows 1 with postLiked 0.
        ivLove.setOnClickListener(v -> {
            if (item.getPostLiked() == 0) {
                setLove(item.getId());
                item.setPostLiked(1);
                item.setLikeNum(item.getLikeNum() + 1);
                // Passing the layout position rebinds only this row, so the icon and the count
                // refresh from the changed bean.
                notifyItemChanged(holder.getLayoutPosition());
            } else {
                setUnLove(item.getId());
                item.setPostLiked(0);
                item.setLikeNum(item.getLikeNum() - 1);
                notifyItemChanged(holder.getLayoutPosition());
            }
        });
    }

    /**
     * Posts postId as form data to postUnlike. The empty onSuccess means the reply does not touch
     * local state.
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
     * Mirrors setUnLove for postLike, also with an empty success callback.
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
}
