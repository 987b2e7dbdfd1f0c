/*
 * Drives the app's video screens end to end under Robolectric, through NetWorkManager's Api:
 * pinning and deleting one's own videos from the player's share dialog, publishing a clip picked
 * from the device's media store with a cover, location, product link and text, searching videos
 * and users with a search history, and the error paths around these. Tests set up and read back
 * server state through the Api directly (addVideo, myVideos), then build each activity with
 * Robolectric. Robolectric only records the activities an app starts, so each test takes the
 * started intent and builds the next screen from it by hand. Cover frames are registered per file
 * path with ShadowMediaMetadataRetriever before any screen reads them.
 */
package com.miterix.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.mine.WareUrlActivity;
import com.miterix.module_main.ui.activity.video.CoverSelectActivity;
import com.miterix.module_main.ui.activity.video.PhoneVideoListActivity;
import com.miterix.module_main.ui.activity.video.SearchActivity;
import com.miterix.module_main.ui.activity.video.SearchResultActivity;
import com.miterix.module_main.ui.activity.video.UpVideoActivity;
import com.miterix.module_main.ui.activity.video.VideoActivity;
import com.miterix.module_main.ui.adapter.VideoCoverAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class VideoJobsTest extends AppTestCase {

    @Test
    public void pinAndUnpinMyVideo() {
        signInNew();
        // addVideo returns the member's works, which here hold only the new video, so page 0 of
        // the player is that video.
        VideoActivity player = player(addVideo("置顶测试"));
        Dialog share = share(player);
        // The settings row shows because the video belongs to the signed-in member;
        // settingsRowOnlyOnMyOwnVideo checks the opposite case.
        assertEquals(View.VISIBLE, share.findViewById(R.id.ll_setting).getVisibility());
        TextView top = share.findViewById(R.id.tv_top);
        assertEquals("置顶", top.getText().toString());
        click(top);
        // The condition reads the pin flag from the server and the label of this first dialog, so
        // both the server and the open dialog must change.
        await(() -> myVideos().get(0).top == 1 && top.getText().toString().equals("取消置顶"));
        // The second await still reads the first dialog's label, so it passes only if opening the
        // share dialog again updates that same view.
        click(share(player).findViewById(R.id.tv_top));
        await(() -> myVideos().get(0).top == 0 && top.getText().toString().equals("置顶"));
    }

    @Test
    public void deleteMyVideos() {
        signInNew();
        addVideo("留下的");
        // share() acts on page 0, and the later title check expects the remaining video, so the
        // works list must put the video added second first.
        VideoActivity player = player(addVideo("删掉的"));
        click(share(player).findViewById(R.id.tv_delete));
        // The delete message goes through the utilcode toast, so its text is read from the toast's
        // own view, not from ShadowToast's text.
        await(() -> "视频已删除".equals(utilToast()) && myVideos().size() == 1);
        settle();
        // After one delete the pager holds a single page, showing the video that is left, and the
        // player stays open.
        assertEquals(1, player.<ViewGroup>findViewById(R.id.mViewPager).getChildCount());
        assertEquals("留下的", player.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertFalse(player.isFinishing());
        // Deleting the last video empties the list and must close the player.
        click(share(player).findViewById(R.id.tv_delete));
        await(() -> myVideos().isEmpty() && player.isFinishing());
    }

    @Test
    public void publishVideo() throws Exception {
        signInNew();
        // Arbitrary bytes; the upload is checked by downloading the stored video and comparing
        // them.
        byte[] clip = "the clip's bytes".getBytes("UTF-8");
        String path = deviceVideo(clip);
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), Uri.parse(path), 1, solid(Color.RED));
        // Frame times are in microseconds: 1_500_000 is half the 3000 ms duration that deviceVideo
        // stores. The cover assertion at the end expects this blue frame, so progress 50 must
        // select it.
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), Uri.parse(path), 1_500_000, solid(Color.BLUE));

        PhoneVideoListActivity list = open(PhoneVideoListActivity.class);
        GridView grid = list.findViewById(R.id.gv_video);
        await(() -> grid.getChildCount() == 1);
        // The 3000 ms DURATION in the media store row is shown as 00:03.
        assertEquals("00:03", grid.<TextView>findViewById(R.id.tv_duration).getText().toString());
        click(grid.getChildAt(0));
        // started() returns the intent the grid click launched; building from it hands
        // UpVideoActivity the same extras as a real launch.
        UpVideoActivity up = Robolectric.buildActivity(UpVideoActivity.class, started(list, UpVideoActivity.class)).setup().get();

        click(up.findViewById(R.id.tv_cover));
        ActivityController<CoverSelectActivity> coverScreen =
                Robolectric.buildActivity(CoverSelectActivity.class, started(up, CoverSelectActivity.class)).setup();
        CoverSelectActivity cover = coverScreen.get();
        cover.<SeekBar>findViewById(R.id.sb_photo).setProgress(50);
        click(titleRight(cover));
        assertTrue(cover.isFinishing());
        // The cover screen is run through pause, stop and destroy so the test can check that it
        // releases its player.
        coverScreen.pause().stop().destroy();
        // The player is a private field, so it is read through reflection; END is the state
        // ShadowMediaPlayer reports after release().
        Field player = CoverSelectActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) player.get(cover)).getState());

        click(up.findViewById(R.id.rl_location));
        // Confirms the location dialog opened by the location row.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_next));
        String address = up.<TextView>findViewById(R.id.tv_address).getText().toString();
        // The address is two parts without whitespace, joined by two spaces.
        assertTrue(address, address.matches("\\S+  \\S+"));

        // The spaces around the link are deliberate: the stored productUrl below must be trimmed.
        wareUrl(up, " https://shop.example/item/7 ");
        assertEquals("已填写", up.<TextView>findViewById(R.id.tv_url).getText().toString());

        type(up.findViewById(R.id.et_content), "我的第一条视频");
        click(up.findViewById(R.id.tv_up));
        await(up::isFinishing);
        assertEquals("发布成功", toast());
        // Publishing also finishes the picker list that started the compose screen.
        assertTrue(list.isFinishing());

        List<VideoCoverBean> works = myVideos();
        assertEquals(1, works.size());
        VideoCoverBean v = works.get(0);
        assertEquals("我的第一条视频", v.content);
        assertEquals(address, v.address);
        assertEquals("https://shop.example/item/7", v.productUrl);
        assertEquals(new String(clip, "UTF-8"), new String(fetch(v.video), "UTF-8"));
        byte[] png = fetch(v.cover);
        // The cover is the blue frame at 1.5 s, not the red one at the start.
        assertEquals(Color.BLUE, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(1, 1));
    }

    @Test
    public void searchVideosAndUsersWithHistory() {
        signInNew();
        SearchActivity search = open(SearchActivity.class);
        // With no history yet, the history row is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.rlHistory).getVisibility());
        Intent result = search(search, "  星河 ");
        // The query is trimmed before being passed on and before being saved as a tag.
        assertEquals("星河", result.getStringExtra("search_content"));
        assertEquals(Arrays.asList("星河"), tags(search));

        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class, result).setup();
        SearchResultActivity found = screen.get();
        RecyclerView videos = found.findViewById(R.id.rv_video);
        // rows() counts data items only, so an empty view cannot satisfy this.
        await(() -> rows(videos) >= 2);
        settle();
        assertEquals("星河", videos.getChildAt(0).<TextView>findViewById(R.id.tv_name).getText().toString());

        SlidingTabLayout tabs = found.findViewById(R.id.tab_layout);
        // The click goes to the parent of the second tab's title view.
        click((View) tabs.getTitleView(1).getParent());
        assertEquals(1, found.<ViewPager>findViewById(R.id.vp_search).getCurrentItem());
        RecyclerView users = found.findViewById(R.id.rv_search_user);
        await(() -> rows(users) >= 1);
        settle();
        assertEquals("星河", users.getChildAt(0).<TextView>findViewById(R.id.tv_nickname).getText().toString());
        assertEquals("关注", users.getChildAt(0).<TextView>findViewById(R.id.tv_status).getText().toString());

        // Recreated, as after a rotation, the result lists come back for the same search.
        screen.recreate();
        RecyclerView again = screen.get().findViewById(R.id.rv_video);
        await(() -> rows(again) >= 2);
        settle();
        assertEquals("星河", again.getChildAt(0).<TextView>findViewById(R.id.tv_name).getText().toString());

        // A later page of videos that fails leaves load-more failed, to be tried again.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) again.getAdapter();
        // The first search's video list must first reach End before load-more is forced.
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        LoginUtil.logout();
        // Signed out, the forced next page must end in Fail, which leaves load-more ready to be
        // tried again.
        adapter.getLoadMoreModule().loadMoreToLoading();
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
    }

    // ******************* rules and error paths *******************

    @Test
    public void settingsRowOnlyOnMyOwnVideo() {
        signInNew();
        // A new member has no videos, so the first hot video belongs to someone else.
        List<VideoCoverBean> hot = NetWorkManager.getRequest().hotList(1).blockingFirst().getData();
        assertEquals(View.GONE, share(player(hot)).findViewById(R.id.ll_setting).getVisibility());
    }

    @Test
    public void privateVideoWithoutProductLinkGoesToPrivateWorks() throws Exception {
        signInNew();
        UpVideoActivity up = compose(deviceVideo(new byte[]{1, 2, 3}));
        String label = up.<TextView>findViewById(R.id.tv_url).getText().toString();
        // A blank link must not count as filled: the label stays as it was.
        wareUrl(up, "   ");
        assertEquals(label, up.<TextView>findViewById(R.id.tv_url).getText().toString());
        // tv_hide makes the video private, so it must show up only in the private list.
        click(up.findViewById(R.id.tv_hide));
        click(up.findViewById(R.id.tv_up));
        await(up::isFinishing);
        assertTrue(myVideos().isEmpty());
        List<VideoCoverBean> hidden = NetWorkManager.getRequest().memberPrivateList(1, LoginUtil.getMemberId()).blockingFirst().getData();
        assertEquals(1, hidden.size());
        // Neither a link nor a location was chosen, so both are stored as null.
        assertNull(hidden.get(0).productUrl);
        assertNull(hidden.get(0).address);
    }

    @Test
    public void vanishedVideoFileStopsTheUpload() {
        signInNew();
        // The path names a file that is never written.
        UpVideoActivity up = compose(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath());
        click(up.findViewById(R.id.tv_up));
        await(() -> "图片上传失败。".equals(toast()));
        settle();
        // The failure leaves the compose screen open, and nothing is saved, public or private.
        assertFalse(up.isFinishing());
        assertTrue(myVideos().isEmpty());
        assertTrue(NetWorkManager.getRequest().memberPrivateList(1, LoginUtil.getMemberId()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void historyKeepsTenNewestWithoutRepeats() {
        // No member signs in here, so history is kept without a signed-in member.
        SearchActivity search = open(SearchActivity.class);
        type(search.findViewById(R.id.et_search), "   ");
        search.<EditText>findViewById(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A blank query starts no result screen.
        assertNull(shadowOf(search).getNextStartedActivity());
        // Eleven searches, of which only the ten newest are kept, newest first: 词11 down to 词2,
        // with 词1 dropped.
        for (int i = 1; i <= 11; i++) {
            search(search, "词" + i);
        }
        List<String> expected = new ArrayList<>();
        for (int i = 11; i >= 2; i--) {
            expected.add("词" + i);
        }
        assertEquals(expected, tags(search));
        // A repeated query still opens results, but neither adds a second tag nor moves 词5 to the
        // front.
        assertEquals("词5", search(search, "词5").getStringExtra("search_content"));
        assertEquals(expected, tags(search));

        // A new SearchActivity shows the same list, so history outlives the screen.
        SearchActivity again = open(SearchActivity.class);
        assertEquals(expected, tags(again));
        // Child 3 of the order 词11, 词10, 词9, 词8 is 词8.
        click(again.<ViewGroup>findViewById(R.id.tfSearchHistory).getChildAt(3));
        assertEquals("词8", started(again, SearchResultActivity.class).getStringExtra("search_content"));
        assertEquals(expected, tags(again));
        // The trash icon clears the history: the row hides, and a new screen shows no tags.
        click(again.findViewById(R.id.iv_trash));
        assertEquals(View.GONE, again.findViewById(R.id.tfSearchHistory).getVisibility());
        assertTrue(tags(open(SearchActivity.class)).isEmpty());
    }

    // ******************* helpers *******************

    /** Publishes a public video as the signed-in member through the app's Api; returns their works. */
    private static List<VideoCoverBean> addVideo(String content) {
        // allow 0 makes the video public; the cover and video point to seed files under the
        // server's base URL.
        NetWorkManager.getRequest().upNewVideo(HttpUtil.getRequestBody(form("content", content, "allow", 0,
                "cover", server.baseUrl() + "files/seed/video-1.png", "video", server.baseUrl() + "files/seed/video-1.mp4")))
                .blockingFirst();
        return myVideos();
    }

    private static List<VideoCoverBean> myVideos() {
        return NetWorkManager.getRequest().memberVideoList(1, LoginUtil.getMemberId()).blockingFirst().getData();
    }

    private static VideoActivity player(List<VideoCoverBean> videos) {
        // VideoActivity takes the index of the page to show first and the videos as a JSON list.
        Intent intent = new Intent().putExtra("itemNum", 0).putExtra("videoList", new Gson().toJson(videos));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        settle();
        return player;
    }

    /** Opens the share dialog of the page shown first. */
    private static Dialog share(VideoActivity player) {
        ViewGroup pager = player.findViewById(R.id.mViewPager);
        // The pager may also hold neighbouring pages, so each page's holder tag is checked and
        // only page 0's share icon is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((VideoCoverAdapter.ViewHolder) page.getTag()).mPosition == 0) {
                click(page.findViewById(R.id.tv_share));
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest toast of the utilcode library, which shows its own view. */
    private static String utilToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when there is no toast or the toast has no custom view.
        return toast == null || toast.getView() == null ? null : find(toast.getView(), TextView.class).getText().toString();
    }

    /** Opens the compose screen for a video file, as the picker's grid does. */
    private static UpVideoActivity compose(String path) {
        // Registers a frame for the path, as publishVideo does, before the compose screen is
        // built.
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), Uri.parse(path), 1, solid(Color.RED));
        return Robolectric.buildActivity(UpVideoActivity.class, new Intent().putExtra("path", path)).setup().get();
    }

    /** Fills in the product link screen and hands its result back to the compose screen. */
    private static void wareUrl(UpVideoActivity up, String url) {
        click(up.findViewById(R.id.rl_shop_address));
        Intent intent = started(up, WareUrlActivity.class);
        WareUrlActivity ware = Robolectric.buildActivity(WareUrlActivity.class, intent).setup().get();
        type(ware.findViewById(R.id.et_url), url);
        click(titleRight(ware));
        assertTrue(ware.isFinishing());
        // Delivers the link screen's result code and intent to the compose screen, as the
        // framework would on return.
        shadowOf(up).receiveResult(intent, shadowOf(ware).getResultCode(), shadowOf(ware).getResultIntent());
    }

    /** Types the text and presses the keyboard's search key; returns the result page's intent. */
    private static Intent search(Activity screen, String text) {
        EditText box = screen.findViewById(R.id.et_search);
        type(box, text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return started(screen, SearchResultActivity.class);
    }

    /** The rows a list holds (its adapter also counts an empty view). */
    private static int rows(RecyclerView list) {
        // getData() holds only the items, while the adapter's item count would also include an
        // empty view.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static List<String> tags(SearchActivity search) {
        ViewGroup flow = search.findViewById(R.id.tfSearchHistory);
        List<String> tags = new ArrayList<>();
        // A hidden history row yields no tags even if its children remain.
        for (int i = 0; i < flow.getChildCount() && flow.getVisibility() == View.VISIBLE; i++) {
            tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private static View titleRight(Activity activity) {
        TitleBar bar = find(activity.findViewById(android.R.id.content), TitleBar.class);
        // In the TitleBar shown, the children are added as left, title, right, so index 2 is the
        // right text.
        return bar.getChildAt(2);
    }

    /**
     * Depth-first search in child order; returns the first view of the type, or null when there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Puts a video on the device: a row in the media store (Robolectric's fake) and its file. */
    private static String deviceVideo(byte[] data) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DURATION, 3000);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The store's row carries the file path in its DATA column; it is read back rather than
        // chosen here, and the file is then written there.
        Uri row = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = resolver.query(row, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
        return path;
    }

    private static Bitmap solid(int color) {
        // An 8×8 bitmap, so the pixel (1, 1) checked on the cover lies inside it.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static byte[] fetch(String url) throws IOException {
        // A plain GET of the stored file; returns the whole response body.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
