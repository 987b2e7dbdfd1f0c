/*
 * Supplies the pages of a ViewPager, each showing one VideoCoverBean with its cover, author,
 * description, counts, and buttons for follow, like, comment, share and shopping. Page views are
 * recycled through a pool that destroyItem fills and instantiateItem drains, and each ViewHolder
 * rides along as its view's tag. Follow and like clicks send requests through NetWorkManager,
 * update the bean and views inside onSuccess, and are disposed at the activity's ON_DESTROY. A
 * delete reported by the share dialog edits the shared list, moves the pager through
 * OnVideoListener and rebuilds every page.
 */
package com.miterix.module_main.ui.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.miterix.library_common.action.SingleClick;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.library_common.utils.cache.PreloadManager;
import com.miterix.library_common.view.TikTokView;
import com.miterix.library_common.view.love_animation.LikeAnimationView;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.mine.UserPageActivity;
import com.miterix.module_main.ui.activity.shop.GoodsDetailsActivity;
import com.miterix.module_main.ui.dailog.DiscussDialog;
import com.miterix.module_main.ui.dailog.VideoShareDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频播放页面的ViewPager的适配器
 */
public class VideoCoverAdapter extends PagerAdapter {

    //视图缓冲池
    private List<View> mViewPool = new ArrayList<>();
    //视频数据
    private List<VideoCoverBean> mVideoBeans;

    /**
     * Receives the page index to show after a delete. It must be set with setListener before any
     * share-dialog delete, because the delete callback calls it unguarded.
     */
    private OnVideoListener mVideoListener;

    /**
     * When true, each page hides rlDiscuss.
     */
    private boolean isHome;

    /**
     * One builder is shared by all pages, and each comment click rebinds it to that page's item,
     * position and holder before showing it.
     */
    private DiscussDialog.Builder mDiscussDialog;

    /**
     * Starts activities, supplies resources, owns the dialogs and gives the lifecycle whose
     * ON_DESTROY disposes in-flight requests.
     */
    MyActivity myActivity;

    /**
     * videoBeans is shared with the caller and changed in place when a video is deleted. A null
     * list gives a count of 0. discussDialog may be null, which disables comments.
     */
    public VideoCoverAdapter(List<VideoCoverBean> videoBeans, MyActivity myActivity, boolean isHome, DiscussDialog.Builder discussDialog) {
        this.mVideoBeans = videoBeans;
        this.myActivity = myActivity;
        this.isHome = isHome;
        this.mDiscussDialog = discussDialog;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public VideoCoverAdapter setListener(OnVideoListener listener) {
        this.mVideoListener = listener;
        return this;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @SingleClick
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        //先从缓冲池中取
        View itemView = null;
        // The oldest pooled view is taken first. A view stays out of the pool while attached and
        // returns to it in destroyItem.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            //因为被取出来了，所以要在缓冲池中移除
            mViewPool.remove(0);
        }
        ViewHolder viewHolder;
        //如果没有可以复用convertView的话，就创建新的
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            // A new view gets a holder whose constructor stores itself as the view's tag, which is
            // how the else branch finds a pooled view's holder.
            viewHolder = new ViewHolder(itemView, position);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // Every listener below is set anew on each bind, replacing the previous page's handlers,
        // so a recycled view acts only on the item now bound.
        VideoCoverBean item = mVideoBeans.get(position);
        // A fresh share dialog is built on each bind and holds this item and position.
        VideoShareDialog.Builder shareDialog = new VideoShareDialog.Builder(myActivity, item, position);
        shareDialog.setListener(delPosition -> {
            if (mVideoBeans.size() == 0) {
                mVideoBeans.remove(delPosition);
                mVideoListener.setCurrentItem(-1);
            } else if (delPosition == mVideoBeans.size() - 1) {
                mVideoListener.setCurrentItem(delPosition - 1);
                mVideoBeans.remove(delPosition);
            } else {
                // Any other index is removed first, so the following video slides into that index
                // and the pager stays there. Deleting index 2 of 5 shows the old index 3 at index
                // 2.
                mVideoBeans.remove(delPosition);
                mVideoListener.setCurrentItem(delPosition);
            }
            // Because getItemPosition returns POSITION_NONE, this tears down and rebuilds every
            // page, binding positions to the shortened list.
            notifyDataSetChanged();
        });

        //预加载视频并加载封面
        PreloadManager.getInstance(context)
                .addPreloadTask(item.video, position);
        // The white placeholder covers a recycled view's old cover until the new one loads.
        Glide.with(context)
                .load(item.cover)
                .placeholder(R.color.white)
                .into(viewHolder.mThumb);
        Glide.with(context)
                .load(item.memberIcon)
                .into(viewHolder.ivIcon);
        viewHolder.mTitle.setText(item.content);
        viewHolder.mName.setText(item.nickname);
        // An empty address hides tvAddress, and its text is still set either way.
        viewHolder.tvAddress.setVisibility(StringUtils.isEmpty(item.address) ? View.GONE : View.VISIBLE);
        viewHolder.tvAddress.setText(item.address);
        viewHolder.tvLike.setText(item.likeNum + "");
        viewHolder.tvDiscussNum.setText(item.commentNum + "");
        viewHolder.tvShareNum.setText(item.shareNum);
        // The follow icon reflects the bean at bind time, and the click handler below changes it
        // only inside onSuccess.
        viewHolder.ivFollow.setImageResource(item.isMemberFollowed() ? R.drawable.ic_home_attention_h : R.drawable.ic_home_attention_n);
        viewHolder.mName.setOnClickListener(v -> myActivity.startActivity(UserPageActivity.class, "memberId", item.memberId));
        viewHolder.ivIcon.setOnClickListener(v -> myActivity.startActivity(UserPageActivity.class, "memberId", item.memberId));
        viewHolder.tvShare.setOnClickListener(v -> shareDialog.show());
        viewHolder.ivFollow.setOnClickListener(v -> {
            // The branch is chosen from the bean at click time: a followed author gets unfollow,
            // otherwise follow. A second click before the reply sends the same request again.
            if (item.isMemberFollowed()) {
                //取消关注请求
                Map<String, Object> map = new ArrayMap<>();
                map.put("memberId", item.memberId);
                NetWorkManager.getRequest().unfollowMember(HttpUtil.getFormRequestBody(map))
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(myActivity, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new HttpObserver<JsonObject>(myActivity) {
                            @Override
                            protected void onSuccess(JsonObject data) {
                                // The bean and icon change only inside onSuccess, and nothing here
                                // changes them on any other outcome.
                                item.setMemberFollowed(false);
                                viewHolder.ivFollow.setImageResource(R.drawable.ic_home_attention_n);
                            }
                        });

            } else {
                //关注请求
                Map<String, Object> map = new ArrayMap<>();
                map.put("memberId", item.memberId);
                NetWorkManager.getRequest().followMember(HttpUtil.getFormRequestBody(map))
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(myActivity, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new HttpObserver<JsonObject>(myActivity) {
                            @Override
                            protected void onSuccess(JsonObject data) {
                                item.setMemberFollowed(true);
                                viewHolder.ivFollow.setImageResource(R.drawable.ic_home_attention_h);
                            }
                        });


            }
        });
        // At bind time the like icon is like_select when the video is liked and ic_home_love
        // otherwise.
        viewHolder.ivLike.setImageDrawable(item.isVideoLiked() ? myActivity.getResources().getDrawable(R.drawable.like_select) : myActivity.getResources().getDrawable(R.drawable.ic_home_love));
        viewHolder.lvLove.setOnClickListener(v -> {
            // Like and unlike mirror each other: on success the icon, likeNum and liked flag
            // change together, so 10 likes become 9 after unlike or 11 after like.
            if (item.isVideoLiked()) {
                Map<String, Object> map = new ArrayMap<>();
                map.put("videoId", item.id);
                NetWorkManager.getRequest().unlike(HttpUtil.getFormRequestBody(map))
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(myActivity, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new HttpObserver<JsonObject>(myActivity) {
                            @Override
                            protected void onSuccess(JsonObject data) {
                                viewHolder.ivLike.setImageDrawable(myActivity.getResources().getDrawable(R.drawable.ic_home_love));
                                item.likeNum--;
                                viewHolder.tvLike.setText(item.likeNum + "");
                                item.setVideoLiked(false);
                            }
                        });
            } else {
                Map<String, Object> map = new ArrayMap<>();
                map.put("videoId", item.id);
                NetWorkManager.getRequest().like(HttpUtil.getFormRequestBody(map))
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(myActivity, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new HttpObserver<JsonObject>(myActivity) {
                            @Override
                            protected void onSuccess(JsonObject data) {
                                viewHolder.ivLike.setImageDrawable(myActivity.getResources().getDrawable(R.drawable.like_select));
                                // Only the like path plays the heart animation.
                                viewHolder.lvLove.start();
                                item.likeNum++;
                                viewHolder.tvLike.setText(item.likeNum + "");
                                item.setVideoLiked(true);
                            }
                        });
            }

        });

        //评论功能
        viewHolder.ivDiscuss.setOnClickListener(v -> {
            if (mDiscussDialog == null) return;
            mDiscussDialog.setData(item, position, viewHolder);
            mDiscussDialog.show();
        });


        //双击点赞
        viewHolder.mTikTokView.setListener(() -> {
            // A double tap sends like only when the video isn't liked; otherwise it just replays
            // the animation.
            if (!item.isVideoLiked()) {
                Map<String, Object> map = new ArrayMap<>();
                map.put("videoId", item.id);
                NetWorkManager.getRequest().like(HttpUtil.getFormRequestBody(map))
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(myActivity, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new HttpObserver<JsonObject>(myActivity) {
                            @Override
                            protected void onSuccess(JsonObject data) {
                                viewHolder.ivLike.setImageDrawable(myActivity.getResources().getDrawable(R.drawable.like_select));
                                viewHolder.lvLove.start();
                                // The flag is read again on success, so a like that landed
                                // meanwhile, such as one from the heart button, isn't counted
                                // twice: 10 becomes 11, not 12.
                                if (!item.isVideoLiked()) {
                                    item.likeNum++;
                                }
                                viewHolder.tvLike.setText(item.likeNum + "");
                                item.setVideoLiked(true);
                            }
                        });
            } else {
                viewHolder.lvLove.start();
            }
        });

        // The product URL is passed as the pair {"productUrl", url} to GoodsDetailsActivity.
        viewHolder.tvCart.setOnClickListener(v -> myActivity.startActivity(GoodsDetailsActivity.class, new String[]{"productUrl", item.productUrl}));

        // mPosition is rewritten on each bind, so a recycled holder reports the position it now
        // shows.
        viewHolder.mPosition = position;
        viewHolder.rlDiscuss.setVisibility(isHome ? View.GONE : View.VISIBLE);
        // The view is its own page key, which isViewFromObject matches by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detached views go back to the pool with their holder and listeners still attached, ready
        // for instantiateItem to rebind.
        View itemView = (View) object;
        container.removeView(itemView);
        //将视图添加到缓冲池中
        mViewPool.add(itemView);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page instead of
        // keeping any, which the delete path needs once indexes shift.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Holds one page's views so a pooled view can be rebound without looking them up again. Its
     * fields are public, and the holder itself is handed to the comment dialog.
     */
    public static class ViewHolder {
        public AppCompatTextView mTitle;
        public AppCompatImageView mThumb;
        public AppCompatTextView tvAddress;
        public int mPosition;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        public AppCompatTextView mName;
        public QMUIRadiusImageView ivIcon;
        public AppCompatTextView tvLike;
        public AppCompatImageView ivDiscuss;
        public AppCompatTextView tvDiscussNum;
        public AppCompatTextView tvCart;
        public AppCompatImageView tvShare;
        public AppCompatTextView tvShareNum;
        public AppCompatImageView ivFollow;
        public LikeAnimationView lvLove;
        public AppCompatImageView ivLike;
        public RelativeLayout rlDiscuss;

        /**
         * Most views are looked up inside mTikTokView, ivLike inside lvLove, and mPlayerContainer
         * and tvCart from the root item view.
         */
        ViewHolder(View itemView, int position) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mName = mTikTokView.findViewById(R.id.tv_name);
            tvAddress = mTikTokView.findViewById(R.id.tv_address);
            tvLike = mTikTokView.findViewById(R.id.tv_like);
            ivDiscuss = mTikTokView.findViewById(R.id.iv_discuss);
            tvDiscussNum = mTikTokView.findViewById(R.id.tv_discuss_num);
            tvShare = mTikTokView.findViewById(R.id.tv_share);
            tvShareNum = mTikTokView.findViewById(R.id.tv_share_num);
            ivFollow = mTikTokView.findViewById(R.id.iv_follow);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            ivIcon = mTikTokView.findViewById(R.id.iv_icon);
            rlDiscuss = mTikTokView.findViewById(R.id.rl_discuss);
            lvLove = mTikTokView.findViewById(R.id.lv_love);
            ivLike = lvLove.findViewById(R.id.ivLike);
            mPlayerContainer = itemView.findViewById(R.id.container);
            tvCart = itemView.findViewById(R.id.tv_cart);
            itemView.setTag(this);
        }
    }

    /**
     * Lets the host pager react to deletes; setCurrentItem receives the index to show next.
     */
    public interface OnVideoListener {
        int getCurrentPagerIdx();

        void setCurrentItem(int position);
    }
}
