/*
 * Shows a vertical pager of videos passed in through the intent and plays the one on the selected
 * page. A single VideoView is moved into the container of whichever page becomes selected.
 * startPlay finds that page by scanning the pager's attached children for a holder with the
 * matching position. The page listener tracks scroll direction and pauses the preload manager
 * while the pager moves, resuming it when the pager settles. Activity lifecycle calls pause,
 * resume and release that same player.
 */
package com.miterix.module_main.ui.activity.video;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.utils.L;
import com.miterix.library_common.utils.cache.PreloadManager;
import com.miterix.library_common.view.video.VerticalViewPager;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.controller.TikTokController;
import com.miterix.module_main.controller.TikTokRenderViewFactory;
import com.miterix.module_main.controller.VideoUtils;
import com.miterix.module_main.ui.adapter.VideoCoverAdapter;
import com.miterix.module_main.ui.dailog.DiscussDialog;
import com.miterix.module_main.utils.keyboard.GlobalLayoutListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoActivity extends MyActivity {

    @BindView(R2.id.mViewPager)
    VerticalViewPager mViewPager;
    @BindView(R2.id.rl_room)
    RelativeLayout rlRoom;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Parsed from the "videoList" extra as JSON and passed to the adapter. startPlay also indexes
     * it by page position.
     */
    private List<VideoCoverBean> videoCoverList;
    private String videoId;
    /**
     * The page to open on, read from the "itemNum" extra, which defaults to 0.
     */
    private int itemNum = 0;
    Gson gson = new Gson();
    private VideoCoverAdapter mVideoCoverAdapter;
    /**
     * One player instance is reused for every page; startPlay detaches it from its previous page
     * before adding it to the new one.
     */
    private VideoView mVideoView;
    /**
     * Position of the page now playing. It is set only when startPlay finds a matching page.
     */
    private int mCurPos;
    private DiscussDialog.Builder mDiscussDialog;
    private PreloadManager mPreloadManager;
    private TikTokController mController;
    private int pageNum = 1;
    private boolean isEnd = false, isRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView() {
        videoId = getIntent().getStringExtra("videoId");
        itemNum = getIntent().getIntExtra("itemNum", 0);
        videoCoverList = gson.fromJson(getIntent().getStringExtra("videoList"), new TypeToken<List<VideoCoverBean>>() {
        }.getType());

        setStatusBarTransparent();
        // The pager and player are built before the adapter is notified and the start page is
        // chosen.
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(getActivity());
        addData();
        mViewPager.setCurrentItem(itemNum);
        // startPlay is posted so it runs after the pager has laid out its child pages. Those pages
        // are what startPlay searches; without them it would find no match and play nothing.
        mViewPager.post(() -> startPlay(itemNum));

        // When the keyboard closes, the comment dialog's hint text is reset.
        rlRoom.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(rlRoom, (isShow, keyboardHeight, screenWidth, screenHeight) -> {
            if (!isShow) {
                mDiscussDialog.setTextHint();
            }
        }));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            pageNum = 1;
            addData();
        });
        // Refresh is disabled, so the listener above does not run unless refresh is enabled again.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {

    }

    private void initVideoView() {
        mVideoView = new VideoView(getActivity());
        mVideoView.setLooping(true);
        //            设置适配
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(getActivity());
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        mDiscussDialog = new DiscussDialog.Builder(getActivity());
        // The pager keeps up to four pages on each side of the current one attached, and startPlay
        // can match only attached pages.
        mViewPager.setOffscreenPageLimit(4);
        mVideoCoverAdapter = new VideoCoverAdapter(videoCoverList, getActivity(), false,mDiscussDialog);
        mVideoCoverAdapter.setListener(new VideoCoverAdapter.OnVideoListener() {
            @Override
            public void setCurrentItem(int position) {
                // A negative position closes the activity through finish, which first gives the
                // player a chance to handle it.
                if (position >= 0) {
                    mViewPager.setCurrentItem(position);
                } else {
                    finish();
                }
            }

            @Override
            public int getCurrentPagerIdx() {
                return mViewPager.getCurrentItem();
            }
        });
        mViewPager.setAdapter(mVideoCoverAdapter);
        mViewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // mCurItem is the page shown when a drag began. mIsReverseScroll records whether the
            // drag heads toward a lower index.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                // While dragging back from page 5, the scrolled position reports 4, and 4 < 5
                // marks the scroll as reverse.
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reselecting the page that is already playing does not restart its video.
                if (position == mCurPos) {
                    return;
                }
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading resumes only when the pager is idle and is paused during dragging and
                // settling. mCurPos and the direction tell the manager which neighbours to
                // prepare.
                if (state == ViewPager.SCROLL_STATE_IDLE) {//滚动暂停
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {//开始滚动
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    private void startPlay(int position) {
        // If no attached child has the requested position, nothing plays and mCurPos stays as it
        // was.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            VideoCoverAdapter.ViewHolder viewHolder = (VideoCoverAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position)
                continue;
            // Earlier playback is released before the player is moved to the new page.
            mVideoView.release();
            VideoUtils.removeViewFromParent(mVideoView);
            VideoCoverBean bean = videoCoverList.get(position);
            // The URL to play is the one the preload manager returns for the bean's video address.
            String videoUrl = mPreloadManager.getPlayUrl(bean.video);
            L.d("startPlay: " + "position: " + position + "  url: " + videoUrl);
            mVideoView.setUrl(videoUrl);
            mController.addControlComponent(viewHolder.mTikTokView, true);
            // Index 0 places the player beneath the container's other children.
            viewHolder.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.start();
            mCurPos = position;
            break;
        }
    }

    /**
     * Only tells the adapter to rebind. The list itself is not changed here.
     */
    public void addData() {
        mVideoCoverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d("onResume");
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d("onPause");
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d("onDestroy");
        // Pending preload tasks are dropped before the shared player is released.
        mPreloadManager.removeAllPreloadTask();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void finish() {
        // If the player reports that it handled the back action, the activity stays open.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.finish();
        }
    }

}
