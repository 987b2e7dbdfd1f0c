/*
 * Drives the profile screens end to end against the test server. Members are signed in and seeded
 * with direct blocking calls on the request interface, and then activities are opened and tapped.
 * Each result is checked on screen and again by fetching the member's own profile from the server.
 * An activity that another one starts is built separately from the captured intent, and its result
 * code is handed back with receiveResult so the calling screen reacts as it would on a device.
 * Dialog rows, wheels and title-bar buttons are reached through small view-search helpers, some of
 * which wait until their view or data has loaded.
 */
package com.miterix.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.bar.TitleBar;
import com.miterix.library_common.base.BaseFragmentAdapter;
import com.miterix.library_common.base.WebViewActivity;
import com.miterix.library_common.bean.ResponseModel;
import com.miterix.library_common.bean.TokenInfo;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.utils.DateTimeUtils;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.MainActivity;
import com.miterix.module_main.ui.activity.mine.AppInfoActivity;
import com.miterix.module_main.ui.activity.mine.EditInfoActivity;
import com.miterix.module_main.ui.activity.mine.IntroduceActivity;
import com.miterix.module_main.ui.activity.mine.NickNameActivity;
import com.miterix.module_main.ui.activity.mine.SecretSettingActivity;
import com.miterix.module_main.ui.activity.mine.SettingActivity;
import com.miterix.module_main.ui.fragment.MineFragment;
import com.miterix.module_main.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ProfileJobsTest extends AppTestCase {

    @Test
    public void minePageShowsCountsAndThreeGrids() {
        // The first member owns both uploads and does one like and one follow. A second new member
        // then follows it and likes its public video, and codeLogin switches back, so the
        // following, follower and like counters below each expect 1.
        String phone = signInNew();
        String me = LoginUtil.getMemberId();
        String publicId = addVideo("cover-public", 0);
        addVideo("cover-private", 1);
        NetWorkManager.getRequest().like(HttpUtil.getFormRequestBody(form("videoId", "1"))).blockingFirst();
        NetWorkManager.getRequest().followMember(HttpUtil.getFormRequestBody(form("memberId", "10001"))).blockingFirst();
        signInNew();
        NetWorkManager.getRequest().followMember(HttpUtil.getFormRequestBody(form("memberId", me))).blockingFirst();
        NetWorkManager.getRequest().like(HttpUtil.getFormRequestBody(form("videoId", publicId))).blockingFirst();
        // Back to the first member; codeLogin refreshes the cached profile from the server before
        // the Mine tab loads.
        codeLogin(phone);

        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.menu_mine));
        // The Mine tab's view is found by fragment type through the fragment manager, since the
        // test holds no direct reference to the fragment.
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        // Waiting for the name means the counters are read only once the profile has been bound to
        // the view.
        await(() -> LoginUtil.getNickname().equals(text(mine, R.id.tv_name)));
        assertEquals("ID:" + me, text(mine, R.id.tv_id));
        assertEquals("1", text(mine, R.id.tv_attention));
        assertEquals("1", text(mine, R.id.tv_fans));
        assertEquals("1", text(mine, R.id.tv_praise));

        // Pager positions 0, 1 and 2 back the three tabs. The public upload (allow 0) is expected
        // in the first grid, the private one (allow 1) in the second, and the video liked by id
        // "1" in the third.
        List<VideoCoverBean> works = grid(mine, 0);
        assertEquals(1, works.size());
        assertEquals("cover-public", works.get(0).cover);
        click(mine.findViewById(R.id.tv_tab_2));
        List<VideoCoverBean> secret = grid(mine, 1);
        assertEquals(1, secret.size());
        assertEquals("cover-private", secret.get(0).cover);
        click(mine.findViewById(R.id.tv_tab_3));
        List<VideoCoverBean> likes = grid(mine, 2);
        assertEquals(1, likes.size());
        assertEquals("1", likes.get(0).id);
    }

    @Test
    public void changeAvatarUploadsThePickedImage() throws Exception {
        signInNew();
        EditInfoActivity edit = open(EditInfoActivity.class);
        // Waiting for the nickname means the profile has loaded; the next test shows the rows do
        // nothing before that.
        await(() -> !text(edit, R.id.tv_nickname).isEmpty());
        // The picker guard keeps a static last-tap time; move past any earlier test's taps.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // Tapping the avatar must start a pick-for-result, and its intent is reused later to
        // deliver the picked file.
        click(edit.findViewById(R.id.iv_icon));
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The file goes into the app's cache dir so the activity can read it through the file: URI
        // returned as the pick result.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        Files.write(image.toPath(), png);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        // Done once the locally stored icon carries the server's avatar name, built from the
        // member id, and equals the icon in the server's profile.
        await(() -> LoginUtil.getIcon().endsWith("_android_avatar" + LoginUtil.getMemberId() + ".png")
                && LoginUtil.getIcon().equals(self().getIcon()));
        assertTrue(LoginUtil.getIcon().startsWith(server.baseUrl() + "files/avatar/"));
        // Downloads the stored avatar with a plain OkHttp client so the served bytes can be
        // compared with the ones written.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(LoginUtil.getIcon()).build())
                .execute().body().bytes();
        assertArrayEquals(png, served);
    }

    @Test
    public void editInfoRowsAreSavedOnTheServer() throws Exception {
        // Without a loaded profile, its rows do nothing.
        EditInfoActivity unloaded = open(EditInfoActivity.class);
        // Opened before signInNew is called, the screen is expected to show this toast and leave
        // its rows unloaded.
        await(() -> "请先登录".equals(toast()));
        click(unloaded.findViewById(R.id.rl_nickname));
        click(unloaded.findViewById(R.id.rl_introduce));
        click(unloaded.findViewById(R.id.rl_gender));
        // None of the three rows may start an activity while the profile is missing.
        assertNull(shadowOf(unloaded).getNextStartedActivity());

        signInNew();
        EditInfoActivity edit = open(EditInfoActivity.class);
        await(() -> !text(edit, R.id.tv_nickname).isEmpty());
        // A fresh profile shows placeholder text for the unset introduction and address.
        assertEquals("待填写", text(edit, R.id.tv_introduce));
        assertEquals("待填写", text(edit, R.id.tv_address));

        click(edit.findViewById(R.id.rl_nickname));
        Intent nickIntent = started(edit, NickNameActivity.class);
        // The current nickname travels as the "nickname" extra so the edit page can prefill it.
        assertEquals(text(edit, R.id.tv_nickname), nickIntent.getStringExtra("nickname"));
        // Robolectric does not route results between separately built activities. The nickname
        // page is therefore built from the captured intent, and its result code is fed back to the
        // edit screen by hand once it finishes.
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, nickIntent).setup().get();
        type(nick.findViewById(R.id.et_name), "晚霞");
        save(nick);
        await(nick::isFinishing);
        shadowOf(edit).receiveResult(nickIntent, shadowOf(nick).getResultCode(), null);
        await(() -> "晚霞".equals(text(edit, R.id.tv_nickname)));
        // The new name is written to the local login store as well as to the server.
        assertEquals("晚霞", LoginUtil.getNickname());

        click(edit.findViewById(R.id.rl_introduce));
        Intent introIntent = started(edit, IntroduceActivity.class);
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class, introIntent).setup().get();
        // A long paste is cut to its first ten lines.
        EditText introduce = intro.findViewById(R.id.et_introduce);
        StringBuilder pasted = new StringBuilder();
        for (int line = 1; line <= 3000; line++) {
            pasted.append(line).append('\n');
        }
        type(introduce, pasted.toString());
        assertEquals("1\n2\n3\n4\n5\n6\n7\n8\n9\n10", introduce.getText().toString());
        // The padding spaces are trimmed before saving, so the server keeps only the inner text.
        type(intro.findViewById(R.id.et_introduce), "  爱拍晚霞  ");
        save(intro);
        await(intro::isFinishing);
        shadowOf(edit).receiveResult(introIntent, shadowOf(intro).getResultCode(), null);
        // The row shows a filled-in marker, not the introduction itself.
        await(() -> "已填写".equals(text(edit, R.id.tv_introduce)));
        assertEquals("爱拍晚霞", self().getPersonalizedSignature());

        click(edit.findViewById(R.id.rl_gender));
        click(dialogView(R.id.ll_woman));
        click(dialogView(R.id.tv_finish));
        await(() -> "女".equals(text(edit, R.id.tv_gender)));
        // Picking the woman option stores gender 2 on the server.
        assertEquals(2, self().getGender());

        // February of the year shown at first, 2020, has 29 days.
        click(edit.findViewById(R.id.rl_age));
        // spin drags the month wheel one item by touch, to February. The day wheel is then set to
        // index 30, past the month's end, and the expected text shows the day landing on the 29th.
        spin((WheelView) dialogView(R.id.wheelView2), 1);
        ((WheelView) dialogView(R.id.wheelView3)).setCurrentItem(30);
        click(dialogView(R.id.sure_tv));
        await(() -> "2020-02-29".equals(text(edit, R.id.tv_age)));

        // Wheel indexes are zero-based: index 100 on the year wheel gives 2000 according to the
        // expected date, index 2 gives March and index 6 the 7th.
        click(edit.findViewById(R.id.rl_age));
        ((WheelView) dialogView(R.id.wheelView1)).setCurrentItem(100);
        ((WheelView) dialogView(R.id.wheelView2)).setCurrentItem(2);
        ((WheelView) dialogView(R.id.wheelView3)).setCurrentItem(6);
        click(dialogView(R.id.sure_tv));
        await(() -> !self().getBirthday().isEmpty());
        // The server keeps the birthday as an ISO instant, and converting it back in the device
        // zone recovers the picked day, the same pair ProfileRulesTest checks.
        assertEquals("2000-03-07", DateTimeUtils.isoDateToLocalDate(self().getBirthday()));
        await(() -> "2000-03-07".equals(text(edit, R.id.tv_age)));

        click(edit.findViewById(R.id.rl_address));
        // Dragging the first wheel two items and confirming, with the second wheel untouched,
        // gives the expected province and city pair; only the city part lands in the server's city
        // field.
        spin((WheelView) dialogView(R.id.wheelView1), 2);
        click(dialogView(R.id.tv_next));
        await(() -> "广东省 广州市".equals(text(edit, R.id.tv_address)));
        assertEquals("广州市", self().getCity());
    }

    @Test
    public void privacySwitchesAreSentAndMarkedOnReopen() {
        signInNew();
        SecretSettingActivity secret = open(SecretSettingActivity.class);
        click(secret.findViewById(R.id.rl_setting_link));
        // On a fresh member, the first row of the dialog opened by rl_setting_link starts marked.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_pick).getVisibility());
        // Row 2 is the off choice, and picking it stores letterAllow 0 both on the server and in
        // LoginUtil.
        click(row(2));
        await(() -> "修改成功".equals(toast()));
        assertEquals(0, self().getLetterAllow());
        assertEquals(0, LoginUtil.getLetterAllow());

        click(secret.findViewById(R.id.rl_setting_love));
        // In the dialog opened by rl_setting_love it is row 1, not row 2, that stores 0.
        click(row(1));
        await(() -> LoginUtil.getLikeAllow() == 0);
        assertEquals(0, self().getLikeAllow());

        // A new instance reads the saved value back, with row 2 marked and row 0 cleared; picking
        // row 0 again stores 2.
        SecretSettingActivity again = open(SecretSettingActivity.class);
        click(again.findViewById(R.id.rl_setting_link));
        assertEquals("关闭", ((TextView) row(2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.iv_pick).getVisibility());
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.iv_pick).getVisibility());
        click(row(0));
        await(() -> self().getLetterAllow() == 2);
    }

    @Test
    public void appInfoShowsVersionAndOpensAgreements() {
        SettingActivity setting = open(SettingActivity.class);
        click(setting.findViewById(R.id.rl_setting_self));
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class, started(setting, AppInfoActivity.class))
                .setup().get();
        assertEquals("版本号:v1.1.4", text(info, R.id.tv_version));

        click(info.findViewById(R.id.rl_user_agreement));
        // Each agreement row starts WebViewActivity, and loadedUrl builds that activity to read
        // the page its web view loaded.
        assertEquals("http://docs.example/app/useragreement.html", loadedUrl(started(info, WebViewActivity.class)));
        click(info.findViewById(R.id.rl_user_secret));
        assertEquals("http://docs.example/app/privacypolicy.html", loadedUrl(started(info, WebViewActivity.class)));
    }

    /**
     * Uploads a video for the signed-in member through the form endpoint and returns the new id
     * from the response data's "id" field. allow sets the visibility that decides which Mine grid
     * shows the video.
     */
    private static String addVideo(String cover, int allow) {
        return NetWorkManager.getRequest().upNewVideo(HttpUtil.getFormRequestBody(
                form("cover", cover, "video", "v.mp4", "allow", allow))).blockingFirst().getData().get("id").getAsString();
    }

    /** Signs in again as an existing member by a fresh SMS code. */
    private static void codeLogin(String phone) {
        // The test server returns the sent code in the response data's "data" field, so no SMS has
        // to be read.
        String code = NetWorkManager.getRequest().sendPhoneCode(phone, "auth").blockingFirst().getData().get("data").getAsString();
        ResponseModel<TokenInfo> token = NetWorkManager.getRequest()
                .authCodeLogin(HttpUtil.getFormRequestBody(form("telephone", phone, "authCode", code))).blockingFirst();
        // The token is stored first so getSelfInfo runs as this member. The server profile is then
        // cached so the name, icon and ids in LoginUtil match before any screen opens.
        LoginUtil.login(token.getData());
        LoginUtil.setUserInfo(self());
    }

    /**
     * Fetches the signed-in member's profile from the server and blocks until it arrives, so
     * checks see what was saved rather than the local cache.
     */
    private static UserInfo self() {
        return NetWorkManager.getRequest().getSelfInfo().blockingFirst().getData();
    }

    /**
     * Searches from the decor view, so views outside the content frame are found too.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The videos the Mine tab's grid at this pager position shows, once loaded. */
    private static List<VideoCoverBean> grid(View mine, int position) {
        ViewPager pager = mine.findViewById(R.id.viewpager);
        // The fragment at this position comes from the pager's own adapter, and the list is read
        // from that fragment's view.
        View page = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(position).getView();
        RecyclerView list = page.findViewById(R.id.rv_video_list);
        @SuppressWarnings("unchecked")
        com.chad.library.adapter.base.BaseQuickAdapter<VideoCoverBean, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<VideoCoverBean, ?>) list.getAdapter();
        // Returns only once the adapter holds data, so callers never see the list before its first
        // load; a grid that stays empty keeps the wait from succeeding.
        await(() -> !adapter.getData().isEmpty());
        return adapter.getData();
    }

    /** Taps the title bar's right button (save). */
    private static void save(Activity activity) {
        // Searches from the content view by type, since the bar is not reached through an id here.
        TitleBar bar = find(activity.findViewById(android.R.id.content), TitleBar.class);
        // Index 2 is taken as the right button, which depends on the order in which the bar adds
        // its children.
        click(bar.getChildAt(2));
    }

    /**
     * Depth-first with the parent before its children; returns the first view of the type, or null
     * when none exists. A match nested deep under an earlier sibling wins over a shallower one
     * under a later sibling.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id in the showing dialog that has it. */
    private static View dialogView(int id) {
        // Scans from the last shown dialog backward so a newer dialog wins over an older one with
        // the same id. Dialogs no longer showing are skipped even if they still contain the view.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).findViewById(id);
            if (dialogs.get(i).isShowing() && view != null) {
                return view;
            }
        }
        // Failing with an AssertionError makes a missing dialog a test failure instead of a null
        // click.
        throw new AssertionError("no dialog shows " + id);
    }

    /** A row of the showing LinkPowerDialog. */
    private static View row(int position) {
        // Waits for the holder because the dialog's list binds its rows only after a layout pass.
        RecyclerView list = (RecyclerView) dialogView(R.id.rv_list);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags a wheel up by whole items and lets go, as a finger would. */
    private static void spin(WheelView wheel, int items) {
        // One wheel item is taken as 16 sp in pixels, times 2.5, truncated to a whole pixel. At a
        // scaled density of 1 that is 40 px, so items = 2 moves the finger 80 px.
        float item = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                wheel.getResources().getDisplayMetrics()) * 2.5f);
        long t = SystemClock.uptimeMillis();
        // The drag starts at the horizontal centre just inside the bottom edge and moves straight
        // up.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 1;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - items * item, 0));
        // The finger lifts a second after the last move, at the same spot, so the release carries
        // almost no speed; settle then lets the wheel come to rest.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - items * item, 0));
        settle();
    }

    private static String loadedUrl(Intent intent) {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The URL is read through the Robolectric shadow, since no page is actually rendered.
        return shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl();
    }
}
