/*
 * Robolectric tests that drive the home feeds, the player screen and its comment dialog, and check
 * both what the views show and what the API returns afterwards. The setup helpers poster and
 * comment call the API directly and block on each reply, so the data exists before any screen
 * opens. Each test then signs in a fresh viewer, so feeds and comment lists show another member's
 * posts. The view helpers find pager page holders, list rows and the comment dialog inside the
 * live activity, and page and row retry through await until layout has produced them.
 */
package com.miterix.videoapp;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.miterix.library_common.bean.DiscussBean;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.MainActivity;
import com.miterix.module_main.ui.activity.mine.UserPageActivity;
import com.miterix.module_main.ui.activity.video.VideoActivity;
import com.miterix.module_main.ui.adapter.DiscussAdapter;
import com.miterix.module_main.ui.adapter.VideoCoverAdapter;
import com.miterix.module_main.ui.adapter.VideoListAdapter;
import com.miterix.module_main.ui.fragment.HomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class FeedJobsTest extends AppTestCase {

    /** Signs in a new member who posts "片段1".."片段n" as public videos; returns their id. */
    private static String poster(int videos) {
        // The member is signed in first, so the uploads belong to them and the id read at the end
        // is theirs.
        signInNew();
        for (int i = 1; i <= videos; i++) {
            // Each upload blocks, so video i exists before video i + 1 is posted. The feed tests
            // depend on this order: they expect the last one, 片段n, at position 0.
            NetWorkManager.getRequest().upNewVideo(HttpUtil.getRequestBody("content", "片段" + i, "allow", "0",
                    "cover", server.baseUrl() + "files/seed/cover.png",
                    "video", server.baseUrl() + "files/seed/video-1.mp4")).blockingFirst();
        }
        // Read before the caller signs in anyone else, because LoginUtil then holds the viewer.
        return LoginUtil.getMemberId();
    }

    private static VideoCoverBean video(String memberId, int index) {
        // Only the first page of the member's videos is read, so index must fall within it; the
        // tests use 0 and 1.
        return NetWorkManager.getRequest().memberVideoList(1, memberId).blockingFirst().getData().get(index);
    }

    /** Posts a comment on the video, or with postId a reply under that comment; returns its id. */
    private static String comment(String videoId, String... postId) {
        // Only the first postId is used and any extra ones are ignored. With no postId the request
        // carries no postId field at all.
        String[] fields = postId.length == 0 ? new String[]{"content", "评论", "videoId", videoId}
                : new String[]{"content", "评论", "videoId", videoId, "postId", postId[0]};
        // The new comment's id is read from the id field of the reply's data.
        return NetWorkManager.getRequest().addDiscuss(HttpUtil.getRequestBody(fields)).blockingFirst()
                .getData().get("id").getAsString();
    }

    private static List<DiscussBean> comments(String videoId) {
        // Only the first page of top-level comments is returned. Replies are read from each bean's
        // reply list.
        return NetWorkManager.getRequest().discussList(1, videoId).blockingFirst().getData();
    }

    /** Selects a home tab and returns its feed's view. */
    private static View feed(MainActivity main, int tab) {
        // The loop keeps the last HomeFragment it finds; with none, home stays null and the tab
        // lookup throws.
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        ((TabLayout) home.getView().findViewById(R.id.tabLayout)).getTabAt(tab).select();
        ViewPager tabs = home.getView().findViewById(R.id.vp_home_content);
        return ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView();
    }

    /** The page holder at a pager position, once laid out. */
    private static VideoCoverAdapter.ViewHolder page(ViewPager pager, int position) {
        // A one-element array lets the lambda given to await record the holder it found, since the
        // lambda can only capture effectively final locals.
        VideoCoverAdapter.ViewHolder[] found = new VideoCoverAdapter.ViewHolder[1];
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Every pager child is expected to carry a VideoCoverAdapter.ViewHolder as its
                // tag; any other child makes the cast throw.
                VideoCoverAdapter.ViewHolder holder = (VideoCoverAdapter.ViewHolder) pager.getChildAt(i).getTag();
                // Matched on the holder's mPosition, not on child index, since child i need not be
                // page i.
                if (holder.mPosition == position) {
                    found[0] = holder;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String title(ViewPager pager, int position) {
        return page(pager, position).mTitle.getText().toString();
    }

    /** Opens the member's page and taps their work at the given grid position. */
    private static VideoActivity player(String memberId, int position) {
        UserPageActivity user = open(UserPageActivity.class, "memberId", memberId);
        // Until the works arrive, position 0 holds the empty view.
        await(() -> {
            RecyclerView grid = user.findViewById(R.id.rv_video_list);
            // size > position means at least position + 1 works are in the grid; for position 1
            // that is two.
            return grid != null && ((VideoListAdapter) grid.getAdapter()).getData().size() > position;
        });
        click(row(user.findViewById(R.id.rv_video_list), position));
        // The tap only records a start intent. The player is built from the intent that started
        // returns for VideoActivity, so it receives the extras the grid put in it.
        return Robolectric.buildActivity(VideoActivity.class, started(user, VideoActivity.class)).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Polls until the list has a holder at that adapter position, so the row has been laid
        // out.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a comment row's own view, not one in its nested reply list. */
    private static String text(View row, int id) {
        // Throws if own finds no view with the id, because the null result is cast and
        // dereferenced.
        return ((TextView) own(row, id)).getText().toString();
    }

    /**
     * Depth-first search that checks the view itself before its children and never descends into a
     * RecyclerView. Because of this, views with the same id inside a nested reply list are
     * skipped. Returns null when no own view has the id.
     */
    private static View own(View row, int id) {
        if (row.getId() == id) {
            return row;
        }
        if (row instanceof ViewGroup && !(row instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View found = own(((ViewGroup) row).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the comment icon of the video at the given position and returns the comment list. */
    private static RecyclerView discuss(VideoActivity player, int position) {
        // Taps the comment icon on the page holder at that position.
        click(page(player.findViewById(R.id.mViewPager), position).ivDiscuss);
        // Scans every dialog the shadow has recorded and returns the first one that is still
        // showing and contains rv_list.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.rv_list) != null) {
                return dialog.findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no comment dialog");
    }

    private static void send(RecyclerView list, String text) {
        // The input field and send button are looked up under the list's root view, which is the
        // dialog window that holds the list.
        View dialog = list.getRootView();
        type(dialog.findViewById(R.id.et_discuss), text);
        click(dialog.findViewById(R.id.iv_send));
    }

    @Test
    public void homeFeedsPageRefreshAndEnd() {
        // Twelve videos against pages of ten, as the count checks below show: page 1 is 片段12 to
        // 片段3, page 2 is 片段2 and 片段1, and page 3 is empty.
        String author = poster(12);
        signInNew();
        // The viewer follows the author so the follow tab has content; the hot and recommend tabs
        // are checked against their own first-page API results.
        NetWorkManager.getRequest().followMember(HttpUtil.getFormRequestBody(form("memberId", author))).blockingFirst();
        MainActivity main = open(MainActivity.class);
        ViewPager hot = feed(main, 1).findViewById(R.id.viewpager);
        String hotFirst = NetWorkManager.getRequest().hotList(1).blockingFirst().getData().get(0).content;
        await(() -> hotFirst.equals(title(hot, 0)));
        ViewPager recommend = feed(main, 2).findViewById(R.id.viewpager);
        String newest = NetWorkManager.getRequest().recommendList(1).blockingFirst().getData().get(0).content;
        await(() -> newest.equals(title(recommend, 0)));

        // Back from the recommend tab, the follow feed is as it was loaded, not extended by a page.
        View followTab = feed(main, 0);
        ViewPager follow = followTab.findViewById(R.id.viewpager);
        await(() -> follow.getAdapter().getCount() == 10);
        assertEquals("片段12", title(follow, 0));
        // Moving to position 6 triggers the page 2 load, which takes the count from 10 to 12.
        follow.setCurrentItem(6);
        await(() -> follow.getAdapter().getCount() == 12);
        // Page 3 is empty: the feed ends there, and its last video says so.
        follow.setCurrentItem(8);
        settle();
        follow.setCurrentItem(11);
        // Position 11 is the last of the twelve, so it is the oldest video.
        assertEquals("片段1", title(follow, 11));
        assertEquals("滑倒底啦", toast());
        // Still 12, because the empty third page added nothing.
        assertEquals(12, follow.getAdapter().getCount());

        // Pulling down on the first video reloads page 1, and paging goes on from there.
        follow.setCurrentItem(0);
        ((SmartRefreshLayout) followTab.findViewById(R.id.refreshLayout)).autoRefresh();
        // The count goes back to 10, which shows that the refresh replaced the list instead of
        // appending page 1 again.
        await(() -> follow.getAdapter().getCount() == 10);
        follow.setCurrentItem(6);
        await(() -> follow.getAdapter().getCount() == 12);
    }

    @Test
    public void followFeedPlaysItsLatePageTakesEachPageOnceAndEmptiesOnRefresh() {
        // With 25 videos, page 1 is 片段25 to 片段16, page 2 is 片段15 to 片段6, and page 3 is the last
        // five.
        String author = poster(25);
        signInNew();
        NetWorkManager.getRequest().followMember(HttpUtil.getFormRequestBody(form("memberId", author))).blockingFirst();
        // The follow tab is shown before its first page is in; the page starts playing on arrival.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        ActivityController<MainActivity> main;
        View followTab;
        try {
            main = launch(MainActivity.class);
            followTab = feed(main.get(), 0);
            io.triggerActions();
        } finally {
            // Reset in finally, so later calls and tests use the normal io scheduler even if the
            // launch throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        ViewPager follow = followTab.findViewById(R.id.viewpager);
        // A single child in the page's player container is the sign the test uses for playback.
        await(() -> page(follow, 0).mPlayerContainer.getChildCount() == 1);

        // Swiping on over several of the last five videos before page 2 is in adds it once.
        for (int position = 6; position <= 9; position++) {
            follow.setCurrentItem(position);
        }
        // The test waits for at least 20, settles, then asserts exactly 20, so a duplicate append
        // from the repeated swipes would show up as 30.
        await(() -> follow.getAdapter().getCount() >= 20);
        settle();
        assertEquals(20, follow.getAdapter().getCount());
        // Position 10 is the first video of page 2: 25 − 10 = 片段15.
        assertEquals("片段15", title(follow, 10));

        // After unfollowing, a refresh gives an empty page 1: the pager is told, and lays out.
        NetWorkManager.getRequest().unfollowMember(HttpUtil.getFormRequestBody(form("memberId", author))).blockingFirst();
        follow.setCurrentItem(0);
        ((SmartRefreshLayout) followTab.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> follow.getAdapter().getCount() == 0);
        // Measures at the pager's current exact size, so the empty adapter goes through a layout
        // pass.
        follow.measure(View.MeasureSpec.makeMeasureSpec(follow.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(follow.getHeight(), View.MeasureSpec.EXACTLY));
        // Recreated, as after a rotation, the feeds come back.
        main.recreate();
        settle();
    }

    @Test
    public void playerFromGridShowsChosenVideo() {
        String author = poster(3);
        // Read before signInNew, because afterwards LoginUtil holds the viewer's nickname.
        String nickname = LoginUtil.getNickname();
        signInNew();
        VideoActivity player = player(author, 1);
        ViewPager pager = player.findViewById(R.id.mViewPager);
        assertEquals(1, pager.getCurrentItem());
        VideoCoverAdapter.ViewHolder page = page(pager, 1);
        // Of 片段3, 片段2 and 片段1, grid position 1 is 片段2.
        assertEquals("片段2", page.mTitle.getText().toString());
        assertEquals(nickname, page.mName.getText().toString());
        assertEquals(View.VISIBLE, page.rlDiscuss.getVisibility());
        await(() -> page.mPlayerContainer.getChildCount() == 1);
    }

    @Test
    public void likeAndUnlikeVideo() {
        String author = poster(1);
        signInNew();
        VideoCoverAdapter.ViewHolder page = page(player(author, 0).findViewById(R.id.mViewPager), 0);
        click(page.lvLove);
        await(() -> "1".equals(page.tvLike.getText().toString()));
        // The API is queried as the viewer, so videoLiked reflects that viewer's like.
        assertEquals(1, video(author, 0).videoLiked);
        assertEquals(1, video(author, 0).likeNum);
        click(page.lvLove);
        await(() -> "0".equals(page.tvLike.getText().toString()));
        assertEquals(0, video(author, 0).videoLiked);
        assertEquals(0, video(author, 0).likeNum);
    }

    @Test
    public void commentsAndMoreReplies() {
        String author = poster(1);
        String videoId = video(author, 0).id;
        // One top comment gets five replies; the later top-level comment placed after them ends up
        // in row 0, which pushes the replied one to row 1.
        String top = comment(videoId);
        for (int i = 0; i < 5; i++) {
            comment(videoId, top);
        }
        comment(videoId);
        signInNew();
        RecyclerView list = discuss(player(author, 0), 0);
        await(() -> list.getAdapter().getItemCount() >= 2);
        View row = row(list, 1);
        RecyclerView replies = row.findViewById(R.id.rv_list_son);
        // Only 3 of the 5 replies are shown at first; one tap on tv_add brings the count to 5, and
        // another hides tv_add.
        assertEquals(3, replies.getAdapter().getItemCount());
        View more = row.findViewById(R.id.tv_add);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(more);
        await(() -> ((RecyclerView) row(list, 1).findViewById(R.id.rv_list_son)).getAdapter().getItemCount() == 5);
        click(row(list, 1).findViewById(R.id.tv_add));
        await(() -> row(list, 1).findViewById(R.id.tv_add).getVisibility() == View.GONE);
    }

    @Test
    public void postCommentReplyAndAnswer() {
        String author = poster(1);
        String videoId = video(author, 0).id;
        signInNew();
        String me = LoginUtil.getNickname();
        VideoActivity player = player(author, 0);
        RecyclerView list = discuss(player, 0);
        send(list, "沙发");
        await(() -> list.getAdapter().getItemCount() >= 1 && "沙发".equals(text(row(list, 0), R.id.tv_content)));
        // The video page's comment count updates to 1 without reopening the player.
        assertEquals("1", page(player.findViewById(R.id.mViewPager), 0).tvDiscussNum.getText().toString());
        assertEquals("沙发", comments(videoId).get(0).getContent());

        EditText field = list.getRootView().findViewById(R.id.et_discuss);
        click(row(list, 0));
        // Tapping a row makes it the reply target. The hint names the viewer because the viewer
        // wrote that comment.
        assertEquals("回复 @" + me, field.getHint().toString());
        send(list, "我也来");
        await(() -> ((RecyclerView) row(list, 0).findViewById(R.id.rv_list_son)).getAdapter().getItemCount() == 1);
        // Tapping the reply row targets the reply itself, so the next post is an answer to it.
        click(row(row(list, 0).findViewById(R.id.rv_list_son), 0));
        send(list, "楼中楼");
        await(() -> ((RecyclerView) row(list, 0).findViewById(R.id.rv_list_son)).getAdapter().getItemCount() == 2);
        assertEquals("楼中楼", text(row(row(list, 0).findViewById(R.id.rv_list_son), 1), R.id.tv_content));
        // After sending, the hint returns to its default, so the reply target is cleared.
        assertEquals("快来评论吧~", field.getHint().toString());
        List<DiscussBean> server = comments(videoId).get(0).getReplyList();
        assertEquals("我也来", server.get(0).getContent());
        assertEquals("楼中楼", server.get(1).getContent());
        // The answer replies to the viewer's own reply, so the reply nickname is the viewer's.
        assertEquals(me, server.get(1).getReplyNickname());
        // The count now covers one comment plus two replies: 3.
        assertEquals("3", page(player.findViewById(R.id.mViewPager), 0).tvDiscussNum.getText().toString());
    }

    @Test
    public void likeCommentAndReply() {
        String author = poster(1);
        String videoId = video(author, 0).id;
        // The inner call creates the top comment, and the outer call puts one reply under it.
        comment(videoId, comment(videoId));
        signInNew();
        RecyclerView list = discuss(player(author, 0), 0);
        // own keeps the tap on the comment's heart rather than the heart of a reply with the same
        // id.
        click(own(row(list, 0), R.id.iv_love));
        await(() -> "1".equals(text(row(list, 0), R.id.tv_love_num)));
        await(() -> comments(videoId).get(0).getPostLiked() == 1);
        RecyclerView replies = row(list, 0).findViewById(R.id.rv_list_son);
        click(row(replies, 0).findViewById(R.id.iv_love));
        await(() -> "1".equals(text(row(replies, 0), R.id.tv_love_num)));
        await(() -> comments(videoId).get(0).getReplyList().get(0).getLikeNum() == 1);
        // A second tap on the same heart undoes the like, so both the count and the server go back
        // to 0.
        click(own(row(list, 0), R.id.iv_love));
        await(() -> "0".equals(text(row(list, 0), R.id.tv_love_num)));
        await(() -> comments(videoId).get(0).getLikeNum() == 0);
    }

    @Test
    public void commentListPagesToItsEndAndFollowsTheVideo() {
        String author = poster(2);
        // Each call fetches the video list again; index 0 gets eleven comments and index 1 gets
        // one.
        for (int i = 0; i < 11; i++) {
            comment(video(author, 0).id);
        }
        comment(video(author, 1).id);
        signInNew();
        VideoActivity player = player(author, 0);
        RecyclerView list = discuss(player, 0);
        DiscussAdapter adapter = (DiscussAdapter) list.getAdapter();
        // The first page holds at least ten. Scrolling to the end loads page 2, adding the
        // eleventh, and the next scroll gets an empty page, which ends load-more.
        await(() -> adapter.getData().size() >= 10);
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() == 11);
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(11, adapter.getData().size());

        // The dialog is shared by the pages: opened on the next video it lists that video's comments.
        ((ViewPager) player.findViewById(R.id.mViewPager)).setCurrentItem(1);
        discuss(player, 1);
        await(() -> adapter.getData().size() == 1);
    }

    @Test
    public void failedCallsLeaveVideoAndCommentsAsTheyWere() {
        String author = poster(1);
        signInNew();
        VideoActivity player = player(author, 0);
        VideoCoverAdapter.ViewHolder page = page(player.findViewById(R.id.mViewPager), 0);
        RecyclerView list = discuss(player, 0);
        // Sending an empty text is rejected with a toast, and neither the list nor the video's
        // count changes.
        send(list, "");
        await(() -> "评论内容不能为空".equals(toast()));
        assertEquals(0, ((DiscussAdapter) list.getAdapter()).getData().size());
        assertEquals("0", page.tvDiscussNum.getText().toString());

        // Once the viewer blocks the author, the video is gone for them and a like fails.
        NetWorkManager.getRequest().blackAdd(HttpUtil.getFormRequestBody(form("memberId", author))).blockingFirst();
        click(page.lvLove);
        await(() -> "视频不存在".equals(toast()));
        // The like count stays at 0 after the failed like.
        assertEquals("0", page.tvLike.getText().toString());
    }
}
