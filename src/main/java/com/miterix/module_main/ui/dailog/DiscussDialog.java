/*
 * Shows a bottom sheet listing a video's comments and lets the user comment on the video, reply to
 * a top-level comment, or reply to a reply. setData must run first: it keeps the video, its list
 * position and its row's view holder, and it loads page one whenever the video id changes. Tapping
 * a comment or a reply stores the target ids and list indices in fields. addDiscuss sends them,
 * and on success it inserts a local copy at the matching place, bumps the count shown in the video
 * row, and calls setTextHint to reset the target. The adapter's load-more module drives paging
 * through getDiscussData.
 */
package com.miterix.module_main.ui.dailog;

import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.miterix.library_common.action.AnimAction;
import com.miterix.library_common.action.SingleClick;
import com.miterix.library_common.base.BaseDialog;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.DiscussBean;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.DateTimeUtils;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.adapter.DiscussAdapter;
import com.miterix.module_main.ui.adapter.VideoCoverAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desc：用于评论弹窗
 */
public final class DiscussDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        // 基类
        private MyActivity myActivity;
        // 发送按钮
        private AppCompatImageView ivSend;
        // 评论编辑框
        private AppCompatEditText etDiscuss;
        // 列表
        private RecyclerView rvList;

        // 点击监听
        private OnListener mListener;

        // 全局视频id
        private String mVideoId;

        // 页数
        private int pageNum = 1;

        // 要回复的目标id
        private String postId;

        // 被回复的二级评论id
        private String parentId;

        // 被回复的评论名字
        private String replyNickname;

        // 需要刷新的索引
        private int mPosition = 0;

        // 需要刷新二级评论的索引
        private int mSonPosition = 0;

        //评论适配器
        private DiscussAdapter mDiscussAdapter;

        // 用于刷新数据
        private int itemPosition;

        // 用于刷新数据
        private VideoCoverAdapter.ViewHolder mViewHolder;

        // 用于刷新数据
        private VideoCoverBean coverBean;

        /**
         * Uses the send button only as the view the keyboard helper hides the soft keyboard from;
         * the dialog stays open.
         */
        public void hideSoft() {
            KeyboardUtils.hideSoftInput(ivSend);
        }

        /**
         * Empty strings in mVideoId, postId, parentId and replyNickname mean no video loaded and
         * no reply target, so the first setData with a non-empty video id differs from mVideoId
         * and triggers a load.
         */
        public Builder(MyActivity baseActivity) {
            super(baseActivity);
            //获取到基类
            myActivity = baseActivity;
            setContentView(R.layout.dialog_discuss);
            // 视频id
            mVideoId = "";
            // 需要回复的评论id
            postId = "";
            // 回复的评论id
            parentId = "";
            // 评论名字
            replyNickname = "";
            rvList = findViewById(R.id.rv_list);
            etDiscuss = findViewById(R.id.et_discuss);
            ivSend = findViewById(R.id.iv_send);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setBackgroundDimEnabled(false);
            etDiscuss.setHint("快来评论吧~");
            //设置默认列表
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mDiscussAdapter = new DiscussAdapter(R.layout.item_discuss, myActivity);
            rvList.setAdapter(mDiscussAdapter);

            // Tapping a top-level comment targets it: postId becomes its id and parentId is
            // cleared, so the next send carries postId alone and the new reply goes to the front
            // of this item's reply list.
            mDiscussAdapter.setOnItemClickListener((adapter, view, position) -> {
                // 展开并且等待用户能输入
                KeyboardUtils.showSoftInput(etDiscuss);
                // 记录现在的点击了一级评论的评论id
                postId = mDiscussAdapter.getItem(position).getId();
                // 清除之前选中的二级评论
                parentId = "";
                replyNickname = "";
                // 记录索引
                mPosition = position;
                // 展示回复人
                etDiscuss.setHint("回复 @" + mDiscussAdapter.getItem(mPosition).getNickname());
            });


            // 设置二级评论监听
            mDiscussAdapter.setListener(new DiscussAdapter.OnListener() {

                // Called by the adapter when a reply is tapped. Both ids are kept, so a send
                // carries postId and parentId and the result is inserted just after this reply;
                // for example, sonPosition 2 inside item 4 puts the new reply at index 3 of item
                // 4's reply list.
                @Override
                public void onItemClick(DiscussBean bean, int sonPosition, int position, String id) {
                    // 展开并且等待用户能输入
                    KeyboardUtils.showSoftInput(etDiscuss);
                    // 记录要刷新的索引
                    mSonPosition = sonPosition;
                    // 记录要刷新的父级索引
                    mPosition = position;
                    // 记录现在的点击了一级评论的评论id
                    postId = id;
                    // 记录现在的二级评论的评论id
                    parentId = bean.getId();
                    // 记录评论名
                    replyNickname = bean.getNickname();
                    // 展示回复人
                    etDiscuss.setHint("回复 @" + bean.getNickname());
                }

                // 用于刷新数据
                @Override
                public void addSonData(List<DiscussBean> list, int position) {
                    // 判断是否是第一页
                    if (mDiscussAdapter.getItem(position).getPageNum() == 1) {
                        // Page 1 replaces the item's replies instead of appending, so reloading
                        // the first page of a thread does not repeat replies already shown.
                        mDiscussAdapter.getItem(position).getReplyList().clear();
                    }
                    // 添加此页数据
                    mDiscussAdapter.getItem(position).getReplyList().addAll(list);
                    // 通知更新
                    mDiscussAdapter.notifyItemChanged(position);
                }
            });

            //设置加载更多监听事件
            mDiscussAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                // Requests the page held in pageNum; the previous success has already advanced it,
                // so this fetches the next page.
                getDiscussData();
            });

            //点击发送的事件
            ivSend.setOnClickListener(v -> {
                // 发送一条发评论
                addDiscuss(etDiscuss.getText().toString());
            });
            // Routes the close button to onClick, which hides the keyboard before dismissing.
            setOnClickListener(R.id.iv_close);
        }


        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                KeyboardUtils.hideSoftInput(ivSend);
                dismiss();
            }
        }

        //用于内部数据刷新
        public void setData(VideoCoverBean bean, int position, VideoCoverAdapter.ViewHolder viewHolder) {
            // addDiscuss reads these three on success to update the comment count and the row's
            // counter, so this must run before any comment is sent.
            mViewHolder = viewHolder;
            itemPosition = position;
            // Reopening for the same video keeps the loaded list and page; only a different id
            // resets pageNum to 1 and refetches, so that first page replaces the list.
            coverBean = bean;
            // 切换了视频才重新加载评论
            if (!coverBean.id.equals(mVideoId)) {
                // 更新id
                mVideoId = coverBean.id;
                // 页面恢复成第一页
                pageNum = 1;
                // 重新加载评论
                getDiscussData();
            }
        }


        /**
         * Builds the request from the content plus whichever target ids are set: none for a
         * comment on the video, postId for a reply to a top-level comment, postId and parentId for
         * a reply to a reply.
         */
        private void addDiscuss(final String content) {
            // 评论参数
            Map<String, Object> map = new ArrayMap<>();
            map.put("content", content);
            map.put("videoId", mVideoId);
            // 如果评论的不是一级评论 则需要带上需要评论的一级评论id
            if (!StringUtils.isEmpty(postId)) {
                map.put("postId", postId);
            }
            // 如果回复的是二级评论
            if (!StringUtils.isEmpty(parentId)) {
                map.put("parentId", parentId);
            }
            // The subscription is tied to the activity's ON_DESTROY, so a response that arrives
            // after the activity is destroyed is disposed of instead of reaching the dialog's
            // views.
            NetWorkManager.getRequest().addDiscuss(HttpUtil.getRequestBody(map))
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(myActivity, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new HttpObserver<JsonObject>(myActivity) {
                        @Override
                        protected void onSuccess(JsonObject data) {
                            // The branch is chosen from postId, parentId, mPosition and
                            // mSonPosition as they stand when the response arrives, and the local
                            // copy uses the server's returned id. getDiscussBean reads the edit
                            // box and replyNickname, so the insert must happen before setTextHint
                            // below clears them.
                            super.onSuccess(data);
                            // 记录最新评论
                            if (StringUtils.isEmpty(postId)) {
                                // 评论的是视频
                                mDiscussAdapter.addData(0, getDiscussBean(data.get("id").getAsString()));
                                // 滚动到顶部
                                rvList.scrollToPosition(0);
                            } else {
                                if (!StringUtils.isEmpty(parentId)) {
                                    // 评论的是二级评论
                                    mDiscussAdapter.getItem(mPosition).getReplyList().add(mSonPosition + 1, getDiscussBean(data.get("id").getAsString()));
                                    // 通知局部刷新
                                    mDiscussAdapter.notifyItemChanged(mPosition);
                                } else {
                                    // 评论的是一级评论
                                    if (mDiscussAdapter.getItem(mPosition).getReplyList() == null) {
                                        // The reply list is created when it is null, so the insert
                                        // at index 0 has a list to go into.
                                        mDiscussAdapter.getItem(mPosition).setReplyList(new ArrayList<>());
                                    }
                                    // A reply to a top-level comment goes first in that comment's
                                    // reply list, and the list scrolls to the parent item so the
                                    // reply stays in view.
                                    mDiscussAdapter.getItem(mPosition).getReplyList().add(0, getDiscussBean(data.get("id").getAsString()));
                                    // 通知局部刷新
                                    mDiscussAdapter.notifyItemChanged(mPosition);
                                    // 滚动到该评论
                                    rvList.scrollToPosition(mPosition);
                                }

                            }
                            // 获取最新的评论数量
                            coverBean.commentNum = coverBean.commentNum + 1;
                            // 刷新ui数据
                            mViewHolder.tvDiscussNum.setText(coverBean.commentNum + "");
                            // 恢复默认评论提示状态
                            setTextHint();
                            // 收起软键盘
                            KeyboardUtils.hideSoftInput(ivSend);
                        }
                    });
        }

        //用于添加一条发送的数据
        private DiscussBean getDiscussBean(String id) {
            // Builds the local copy of a just-posted comment from the edit-box text at call time,
            // the target nickname, the logged-in user's icon, name and member id, and a creation
            // time from DateTimeUtils. It reads the edit box when called, which is why addDiscuss
            // calls it before the text is cleared.
            DiscussBean discussBean = new DiscussBean();
            // 评论内容
            discussBean.setContent(etDiscuss.getText().toString());
            // 评论的视频id
            discussBean.setVideoId(mVideoId);
            // 评论的目标名
            discussBean.setReplyNickname(replyNickname);
            // 评论时间
            discussBean.setCreatedAt(DateTimeUtils.getYuxingTimeString());
            // 评论自己的头像
            discussBean.setMemberIcon(LoginUtil.getIcon());
            // 评论的名字
            discussBean.setNickname(LoginUtil.getNickname());
            // 评论id
            discussBean.setId(id);
            // 评论用户id
            discussBean.setMemberId(Integer.valueOf(LoginUtil.getMemberId()));
            return discussBean;
        }

        /**
         * 获取评论列表
         */
        private void getDiscussData() {
            // Fetches comments for mVideoId at page pageNum; the same callback serves the first
            // load from setData and each load-more request.
            NetWorkManager.getRequest().discussList(pageNum, mVideoId)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(myActivity, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new LoadingObserver<List<DiscussBean>>(myActivity) {
                        @Override
                        protected void onSuccess(List<DiscussBean> data) {
                            super.onSuccess(data);
                            // Page 1 replaces the whole list and turns auto load-more back on,
                            // since an earlier empty page may have switched it off.
                            if (pageNum == 1) {
                                mDiscussAdapter.getLoadMoreModule().setAutoLoadMore(true);
                                mDiscussAdapter.setList(data);
                                mDiscussAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                // An empty later page ends paging: auto load-more is switched off
                                // and the end state is shown.
                                if (data.size() == 0) {
                                    mDiscussAdapter.getLoadMoreModule().setAutoLoadMore(false);
                                    mDiscussAdapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    mDiscussAdapter.addData(data);
                                    mDiscussAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // pageNum advances after every success, including an empty page, so
                            // once pages 1 and 2 have loaded the next request asks for page 3.
                            pageNum++;
                        }

                        @Override
                        protected void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            // A failure leaves pageNum unchanged, so the load-more retry asks for
                            // the same page again.
                            mDiscussAdapter.getLoadMoreModule().loadMoreFail();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mDiscussAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    });
        }

        //监听的接口
        public interface OnListener {
        }

        //恢复默认评论状态
        public void setTextHint() {
            // Returns the dialog to commenting on the video. It clears the hint target, the typed
            // text, both ids and both indices, so the next send carries no postId or parentId.
            etDiscuss.setHint("快来评论吧~");
            etDiscuss.setText("");
            postId = "";
            parentId = "";
            replyNickname = "";
            mPosition = 0;
            mSonPosition = 0;
        }

    }
}
