/*
 * Plays a vertically paged video feed through one shared VideoView that moves into whichever page
 * is selected. The tag given at construction picks one of three paged list requests. Each reply
 * appends to mVideoList, notifies the adapter and may start playback at item 0. Page selection
 * starts playback, fetches the next page when the end is near and turns pull-to-refresh on or off.
 * Preloading pauses while the pager scrolls and resumes once it settles; setVideo, onPause and
 * onResume pause or resume the player, and isHome records whether this feed is the one shown.
 */
package com.miterix.module_main.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.miterix.library_common.base.MyFragment;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.L;
import com.miterix.library_common.utils.cache.PreloadManager;
import com.miterix.library_common.view.video.VerticalViewPager;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.controller.TikTokController;
import com.miterix.module_main.controller.TikTokRenderViewFactory;
import com.miterix.module_main.controller.VideoUtils;
import com.miterix.module_main.ui.activity.MainActivity;
import com.miterix.module_main.ui.adapter.VideoCoverAdapter;
import com.miterix.module_main.ui.dailog.DiscussDialog;
import com.miterix.module_main.utils.keyboard.GlobalLayoutListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class DisCoverFragment extends MyFragment<MainActivity> {

    /**
     * Feed selector ("dcf1", "dcf2" or "dcf3") that addData dispatches on; initView restores it
     * from the arguments.
     */
    private String TAG;
    @BindView(R2.id.viewpager)
    VerticalViewPager mViewPager;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rl_room)
    RelativeLayout rlRoom;
    private List<VideoCoverBean> mVideoList = new ArrayList<>();
    private VideoCoverAdapter mVideoCoverAdapter;

    private PreloadManager mPreloadManager;

    private VideoView mVideoView;
    private TikTokController mController;

    /**
     * Position now playing; onPageSelected ignores a selection of this same position.
     */
    private int mCurPos;
    /**
     * True until the feed's first playback has started; onResume and the reply handlers use it to
     * start playback at item 0 only once, apart from refreshes.
     */
    private boolean isFirst = true;
    /**
     * Next page to request. It starts at 1 and is reset to 1 by pull-to-refresh. Every success
     * handler for the page due increments it, even when the page comes back empty.
     */
    private int pageNum = 1;
    /**
     * Set once a reply returns an empty page; while set, onPageSelected asks for no more pages,
     * and pull-to-refresh clears it.
     */
    private boolean isEnd = false;
    /**
     * Set by pull-to-refresh so the page-1 reply restarts playback at item 0.
     */
    private boolean isRefresh = false;
    private DiscussDialog.Builder mDiscussDialog;
    /**
     * Whether the host currently shows this feed; first playback and onResume's resume only happen
     * while it is true.
     */
    private boolean isHome = true;

    /**
     * For the system, which recreates the fragment with the arguments the other constructor set.
     */
    public DisCoverFragment() {
    }

    /**
     * The tag also goes into the arguments, because the field is lost when the system recreates
     * the fragment through the empty constructor.
     */
    public DisCoverFragment(String tag) {
        TAG = tag;
        Bundle arguments = new Bundle();
        arguments.putString("tag", tag);
        setArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView() {
        // Read from the arguments, not from the field, so a recreated fragment still knows its
        // feed.
        TAG = getArguments().getString("tag");
        setStatusBarTransparent();
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(getAttachActivity());
        // Requests page 1. For the hot feed the reply starts playback; for the other two it is
        // started by the reply or by onResume, whichever finds the feed shown with items loaded.
        addData();
        mViewPager.setCurrentItem(0);

        rlRoom.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(rlRoom,
                (isShow, heightDifference, width, height) -> {
                    // When the layout listener reports the panel as not shown, the discussion
                    // dialog's hint is reset.
                    if (!isShow) {
                        mDiscussDialog.setTextHint();
                    }
                }));

        // Restarts paging from page 1; the page-1 reply clears the list, and isRefresh makes it
        // restart playback at item 0 and finish the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            pageNum = 1;
            isEnd = false;
            addData();
        });
    }

    /**
     * One looping VideoView serves the whole feed; startPlay moves it from page to page instead of
     * creating one per page.
     */
    private void initVideoView() {
        mVideoView = new VideoView(getAttachActivity());
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(getAttachActivity());
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        mDiscussDialog = new DiscussDialog.Builder(getAttachActivity());
        // Keeps up to four pages alive on each side of the current one, so their views stay
        // attached as pager children for startPlay to find.
        mViewPager.setOffscreenPageLimit(4);
        mVideoCoverAdapter = new VideoCoverAdapter(mVideoList, getAttachActivity(),true,mDiscussDialog);
        mVideoCoverAdapter.setListener(new VideoCoverAdapter.OnVideoListener() {
            @Override
            public void setCurrentItem(int idx) {
                // Negative indices are ignored.
                if(idx>=0)
                    mViewPager.setCurrentItem(idx);
            }

            @Override
            public int getCurrentPagerIdx() {
                return mViewPager.getCurrentItem();
            }
        });


        mViewPager.setAdapter(mVideoCoverAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            private boolean mIsReverseScroll;
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Direction is judged against the page that was current when the drag began: a
                // lower position means scrolling back toward earlier videos. The result is passed
                // to the preload manager.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // mCurPos starts at 0, so the initial selection of item 0 does not play here; the
                // list reply or onResume starts it.
                if (position == mCurPos) return;
                startPlay(position);
                // Fetches ahead when fewer than five items lie at or after the selected one. With
                // 20 loaded, selecting 16 gives 20 - 16 = 4 and requests the next page, while
                // selecting 15 gives 5 and does not.
                if(mVideoList.size()-position<5&&!isEnd){
                    addData();
                }
                // The last loaded item shows an end-of-feed toast (滑倒底啦) whether or not isEnd is
                // set.
                if (position + 1 == mVideoList.size()) {
                    toast("滑倒底啦");
                }
                // Pull-to-refresh is enabled only on the first item, so a downward swipe anywhere
                // else pages the feed instead.
                if (position == 0) {
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //记录当前的位置
                    mCurItem = mViewPager.getCurrentItem();
                }

                // Preloading stays paused during any drag or settle and resumes around mCurPos
                // once the pager is idle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //滚动停止时恢复加载
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    //滚动时暂停加载
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }

        });
    }

    /**
     * Looks for the attached page whose holder carries this position. If no such view exists yet,
     * nothing plays and mCurPos is unchanged, which is why callers post this to run after layout.
     */
    private void startPlay(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            VideoCoverAdapter.ViewHolder viewHolder = (VideoCoverAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) continue;

            //把VideoView从其他地方移除
            mVideoView.release();
            VideoUtils.removeViewFromParent(mVideoView);

            VideoCoverBean videoCoverBean = mVideoList.get(position);

            //边播边存
            String playUrl = mPreloadManager.getPlayUrl(videoCoverBean.video);
            L.d("startPlay: " + "position: " + position + "  url: " + playUrl);
            mVideoView.setUrl(playUrl);

            // The page's overlay view is added to the shared controller before the player is
            // attached and started.
            mController.addControlComponent(viewHolder.mTikTokView, true);

            //将videoView添加到item的面板上
            viewHolder.mPlayerContainer.addView(mVideoView, 0);

            mVideoView.start();
            // mCurPos changes only once the player has moved, so it names the page that now holds
            // the player.
            mCurPos = position;
            break;
        }
    }

    /**
     * Any other tag requests nothing.
     */
    public void addData() {
        if ("dcf2".equals(TAG)) {
            getHotList();
        } else if ("dcf1".equals(TAG)) {
            getAttentionList();
        } else if ("dcf3".equals(TAG)) {
            getRecommendList();
        }
    }

    private void getHotList() {
        // A reply for a page other than the one now due (asked twice, or before a refresh) is
        // dropped, so no page is added twice or skipped.
        final int page = pageNum;
        NetWorkManager.getRequest().hotList(pageNum)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<VideoCoverBean>>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(List<VideoCoverBean> data) {
                        super.onSuccess(data);
                        if (page != pageNum) {
                            return;
                        }
                        // Unlike the other feeds, every page-1 reply here sets isFirst. The
                        // initial load and each refresh therefore restart playback at item 0
                        // without checking isHome or whether the fragment is resumed.
                        if (pageNum == 1) {
                            isFirst = true;
                            mVideoList.clear();
                        }
                        mVideoList.addAll(data);
                        mVideoCoverAdapter.notifyDataSetChanged();
                        if (isFirst||isRefresh) {
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            mViewPager.post(() -> startPlay(0));
                            mVideoView.resume();
                            isFirst = false;
                        }
                        mVideoCoverAdapter.notifyDataSetChanged();
                        if (data.size() == 0) {
                            isEnd = true;
                        }
                        pageNum++;
                    }
                });
    }

    private void getAttentionList() {
        final int page = pageNum;
        NetWorkManager.getRequest().attentionList(pageNum)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<VideoCoverBean>>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(List<VideoCoverBean> data) {
                        super.onSuccess(data);
                        if (page != pageNum) {
                            return;
                        }
                        // The refresh animation is finished on every page-1 response. Playback
                        // restarts here for a refresh, and starts here when the first page reaches
                        // the feed on screen; otherwise first playback comes from onResume.
                        if (pageNum == 1) {
                            mVideoList.clear();
                            refreshLayout.finishRefresh();
                        }
                        // An empty later page leaves the list as it was; an empty page 1 has
                        // cleared it, which the adapter is told of.
                        if (data.size() != 0) {
                            mVideoList.addAll(data);
                            mVideoCoverAdapter.notifyDataSetChanged();
                        }
                        else{
                            isEnd = true;
                            mVideoCoverAdapter.notifyDataSetChanged();
                        }
                        // Java precedence reads this as isRefresh || (isFirst && isHome &&
                        // isResumed()). A refresh always restarts playback; a first load does so
                        // only while this feed is shown and resumed.
                        if(isRefresh||isFirst&&isHome&&isResumed()){
                            isRefresh = false;
                            isFirst = false;
                            refreshLayout.finishRefresh();
                            mViewPager.post(() -> {
                                startPlay(0);
                            });
                        }
                        pageNum++;
                    }
                });
    }

    private void getRecommendList() {
        final int page = pageNum;
        NetWorkManager.getRequest().recommendList(pageNum)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<List<VideoCoverBean>>(getAttachActivity()) {
                    @Override
                    protected void onSuccess(List<VideoCoverBean> data) {
                        super.onSuccess(data);
                        if (page != pageNum) {
                            return;
                        }
                        if (pageNum == 1) {
                            mVideoList.clear();
                            refreshLayout.finishRefresh();
                        }
                        mVideoList.addAll(data);
                        mVideoCoverAdapter.notifyDataSetChanged();
                        // As in getAttentionList: a refresh, or the first page on the feed shown.
                        if(isRefresh||isFirst&&isHome&&isResumed()){
                            isRefresh = false;
                            isFirst = false;
                            refreshLayout.finishRefresh();
                            mViewPager.post(() -> {
                                startPlay(0);
                            });
                        }
                        if(data.size()==0){
                            isEnd = true;
                        }
                        pageNum++;
                    }
                });
    }

    @Override
    protected void initData() {

    }

    /**
     * Called by the host when this feed is shown or hidden; the null check covers calls made
     * before initView has created the player.
     */
    public void setVideo(boolean isVideo) {
        isHome = isVideo;
        if(mVideoView!=null){
            if (isVideo) {
                mVideoView.resume();
            } else {
                mVideoView.pause();
            }
        }
    }

    /**
     * Only records visibility and leaves the player as it is.
     */
    public void setHome(boolean home){
        isHome = home;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(TAG, "onDestroy");
        // Cancels outstanding preload work before the player is released.
        mPreloadManager.removeAllPreloadTask();
        if (mVideoView != null)
            mVideoView.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(TAG, "onResume");
        // First-time playback for the attention and recommend feeds, once their first page is in;
        // one that arrives later starts it itself. "dcf2" is excluded because getHotList starts
        // its own first playback.
        if (isFirst&&!"dcf2".equals(TAG)&&isHome&&!mVideoList.isEmpty()) {
            mViewPager.post(() -> startPlay(0));
            isFirst = false;
            mVideoView.resume();
        }
        // From then on, each resume continues the current video, but only after first playback has
        // begun and while the feed is shown.
        if (mVideoView != null) {
            if (!isFirst&&isHome)
                mVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d(TAG, "onPause");
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void finish() {
        // The player gets the back press first; the fragment finishes only if the player does not
        // consume it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.finish();
        }
    }
}
