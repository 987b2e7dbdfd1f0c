/*
 * Exercises the star-lottery, prize, invite and product-link screens against the test server.
 * Server state is seeded with direct blocking calls, then screens are opened and tapped, and
 * results are checked on screen and again through self and prizes. The gift-rain tests pause the
 * Choreographer and advance the main looper themselves through play and packets, so animation time
 * moves only when the test asks, in 50 ms steps.
 */
package com.miterix.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.Gson;
import com.miterix.library_common.bean.LotteryBean;
import com.miterix.library_common.bean.MyStarBean;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.conduct.EarnStarActivity;
import com.miterix.module_main.ui.activity.conduct.InviteActivity;
import com.miterix.module_main.ui.activity.conduct.LotteryActivity;
import com.miterix.module_main.ui.activity.conduct.MyAwardActivity;
import com.miterix.module_main.ui.activity.conduct.MyInviteActivity;
import com.miterix.module_main.ui.activity.shop.GoodsDetailsActivity;
import com.miterix.module_main.ui.activity.video.VideoActivity;
import com.miterix.module_main.ui.adapter.AwardAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class RewardJobsTest extends AppTestCase {

    @Test
    public void lotteryCreditsTheOpenedGiftsAndShowsAPrize() {
        // With frames paused, the rain's animations advance only as play moves the main looper
        // clock, which keeps the timing repeatable.
        ShadowChoreographer.setPaused(true);
        signInNew();
        LotteryActivity lottery = open(LotteryActivity.class);
        TextView xb = lottery.findViewById(R.id.tv_xb), xg = lottery.findViewById(R.id.tv_xg);
        View start = lottery.findViewById(R.id.iv_start);
        // A new member starts with no coins.
        assertEquals("星币：0", xb.getText().toString());
        // Running sums of each rain's counters, plus a count of every tap, compared later with the
        // server's records.
        int coins = 0, light = 0, opened = 0;
        String prize = null;
        // Rains until a tapped gift is a prize; every rain leaves its last gift to fall.
        for (int rain = 0; rain < 20 && prize == null; rain++) {
            click(start);
            List<TextView> packets = packets(lottery);
            assertFalse(start.isEnabled());
            for (TextView packet : packets.subList(0, packets.size() - 1)) {
                click(packet);
                opened++;
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The latest dialog may be an earlier prize dialog that is already cancelled, so
                // it counts only while showing and holding the prize text view.
                if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_content) != null) {
                    prize = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
                    click(dialog.findViewById(R.id.tv_cancel));
                }
            }
            // The counters shown during the rain hold this rain's winnings; plus strips the
            // leading sign.
            coins += plus(lottery.findViewById(R.id.tv_am_xb));
            light += plus(lottery.findViewById(R.id.tv_am_xg));
            // 12 s of frames lets the last gift fall and the rain end. After that, the totals must
            // include this rain and start must be enabled again.
            play(12_000);
            String coinText = "星币：" + coins, lightText = "星光：" + light;
            await(() -> coinText.equals(xb.getText().toString()) && lightText.equals(xg.getText().toString()));
            assertTrue(start.isEnabled());
        }
        assertNotNull("no prize in 20 rains", prize);
        // A new instance loads the totals again, and they must match the sums kept across all
        // rains.
        LotteryActivity again = open(LotteryActivity.class);
        assertEquals("星币：" + coins, ((TextView) again.findViewById(R.id.tv_xb)).getText().toString());
        assertEquals("星光：" + light, ((TextView) again.findViewById(R.id.tv_xg)).getText().toString());
        List<MyStarBean.ListDTO> won = prizes();
        // Every opened gift appears once in the prize list fetched page by page. The prize shown
        // must be among them with type 2 and a non-empty code.
        assertEquals(opened, won.size());
        String name = prize;
        assertTrue(won.stream().anyMatch(p -> p.getType() == 2 && p.getName().equals(name) && !p.getCode().isEmpty()));
    }

    @Test
    public void myPrizesShowTheCodeAndServicePhone() {
        signInNew();
        List<LotteryBean> rain;
        // Requests fresh rains until one holds a prize gift of type 2.
        do {
            rain = NetWorkManager.getRequest().startLotteryList().blockingFirst().getData();
        } while (rain.stream().noneMatch(g -> g.getType() == 2));
        int prizeAt = 0, otherAt = 0;
        // Finds the first prize index and the first non-prize index; the second loop relies on the
        // rain also holding a non-prize gift.
        while (rain.get(prizeAt).getType() != 2) {
            prizeAt++;
        }
        while (rain.get(otherAt).getType() == 2) {
            otherAt++;
        }
        LotteryBean other = rain.get(otherAt);
        // ids are positions in the rain list, for example "3,0" when the prize is fourth and the
        // first gift is not a prize.
        NetWorkManager.getRequest().finishLottery(HttpUtil.getFormRequestBody(form("ids", prizeAt + "," + otherAt))).blockingFirst();
        MyStarBean mine = NetWorkManager.getRequest().myStarList(1).blockingFirst().getData();
        MyStarBean.ListDTO prize = mine.getList().stream().filter(p -> p.getType() == 2).findFirst().get();

        LotteryActivity lottery = open(LotteryActivity.class);
        // The award entry is found by its title text rather than by an id.
        click(withText(lottery.getWindow().getDecorView(), lottery.getString(R.string.title_award)).get(0));
        MyAwardActivity award = Robolectric.buildActivity(MyAwardActivity.class, started(lottery, MyAwardActivity.class)).setup().get();
        RecyclerView rows = award.findViewById(R.id.rv_award);
        await(() -> !withText(rows, prize.getName()).isEmpty());
        // A non-prize row shows its amount with the coin label for type 0 and the light label
        // otherwise, so 5 coins reads "5星币".
        assertEquals(1, withText(rows, other.getNum() + (other.getType() == 0 ? "星币" : "星光")).size());
        View prizeRow = null;
        // Only laid-out rows are scanned, and the last one holding the prize name is kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (!withText(rows.getChildAt(i), prize.getName()).isEmpty()) {
                prizeRow = rows.getChildAt(i);
            }
        }
        click(prizeRow.findViewById(R.id.tv_kf));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(prize.getCode(), ((TextView) dialog.findViewById(R.id.tv_yzm)).getText().toString());
        assertEquals(mine.getService().getPhone(), ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        // The call button opens the dialer with the service number rather than calling directly.
        click(dialog.findViewById(R.id.tv_call));
        Intent dial = shadowOf(award).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + mine.getService().getPhone(), dial.getDataString());
    }

    @Test
    public void anotherMembersInviteCodeIsAccepted() {
        signInNew();
        // The code is read from the first member's login store before a second member signs in and
        // submits it.
        String code = LoginUtil.getInviteCode();
        signInNew();
        InviteActivity invite = open(InviteActivity.class);
        type(invite.findViewById(R.id.et_invite), code);
        click(invite.findViewById(R.id.tv_up));
        await(invite::isFinishing);
        assertEquals("提交成功", toast());
        // inviteStatus reads 0 after an accepted code, while the last test shows it stays 1 after
        // a rejected one.
        assertEquals(0, self().getInviteStatus());
    }

    @Test
    public void myInviteShowsTheCodeAndItsImage() {
        signInNew();
        MyInviteActivity page = open(MyInviteActivity.class);
        assertEquals(self().getInviteCode(), ((TextView) page.findViewById(R.id.tv_num_invite)).getText().toString());
        ImageView image = page.findViewById(R.id.iv_invite);
        // The code image is set after loading, so the test waits for its drawable to appear.
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void earnButtonOpensTheEarnScreen() {
        signInNew();
        LotteryActivity lottery = open(LotteryActivity.class);
        click(lottery.findViewById(R.id.iv_earn));
        EarnStarActivity earn = Robolectric.buildActivity(EarnStarActivity.class, started(lottery, EarnStarActivity.class)).setup().get();
        RecyclerView rows = earn.findViewById(R.id.rv_earn);
        // Exactly four earn rows are expected once the list has loaded.
        await(() -> rows.getChildCount() == 4);
    }

    @Test
    public void cartButtonShowsTheVideosProductLink() {
        signInNew();
        VideoCoverBean seed = NetWorkManager.getRequest().memberVideoList(1, "10001").blockingFirst().getData().get(0);
        // nanoTime makes the link unique, so it cannot match a link left by another upload.
        String link = "https://shop.example/item/" + System.nanoTime();
        // Reuses a seed video's cover and file and sends them as JSON, together with the content
        // and productUrl fields.
        NetWorkManager.getRequest().upNewVideo(HttpUtil.getRequestBody(form("cover", seed.cover, "video", seed.video,
                "allow", 0, "content", "带货", "productUrl", link))).blockingFirst();
        // The first entry is taken as the upload just made; the player gets the list as JSON with
        // item 0 selected.
        List<VideoCoverBean> mine = NetWorkManager.getRequest().memberVideoList(1, LoginUtil.getMemberId()).blockingFirst().getData();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, new Intent()
                .putExtra("videoId", mine.get(0).id).putExtra("itemNum", 0)
                .putExtra("videoList", new Gson().toJson(mine))).setup().get();
        // Lets the player bind its current item before the cart is tapped.
        settle();
        click(player.findViewById(R.id.tv_cart));
        GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, started(player, GoodsDetailsActivity.class)).setup().get();
        assertEquals(link, ((TextView) goods.findViewById(R.id.tv_url)).getText().toString());
    }

    // ******************* rules and error paths *******************

    @Test
    public void aRainWithNothingOpenedSendsNothing() {
        ShadowChoreographer.setPaused(true);
        signInNew();
        LotteryActivity lottery = open(LotteryActivity.class);
        click(lottery.findViewById(R.id.iv_start));
        // Waits until the rain is falling but taps nothing.
        packets(lottery);
        play(12_000);
        // With no taps, the screen only shows the empty-rain toast and re-enables start; the
        // server then shows no lottery count and no prizes.
        assertEquals("没抢到红包", toast());
        assertTrue(lottery.findViewById(R.id.iv_start).isEnabled());
        settle();
        assertEquals(0, self().getStarLotteryNum());
        assertTrue(prizes().isEmpty());
    }

    @Test
    public void myPrizesPageOnToTheEnd() {
        signInNew();
        // Claims every gift of one rain at once; 12 gifts would give ids "0,1,…,11".
        int gifts = NetWorkManager.getRequest().startLotteryList().blockingFirst().getData().size();
        String all = IntStream.range(0, gifts).mapToObj(String::valueOf).collect(Collectors.joining(","));
        NetWorkManager.getRequest().finishLottery(HttpUtil.getFormRequestBody(form("ids", all))).blockingFirst();
        RecyclerView rows = open(MyAwardActivity.class).findViewById(R.id.rv_award);
        AwardAdapter adapter = (AwardAdapter) rows.getAdapter();
        // The first page holds 10 rows, and scrolling to the last row loads the next. Once all are
        // loaded, one more scroll finds nothing left and reaches the End status.
        await(() -> adapter.getData().size() == 10);
        rows.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() == gifts);
        rows.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(gifts, adapter.getData().size());
    }

    @Test
    public void aWrongInviteCodeKeepsThePageOpen() {
        signInNew();
        InviteActivity invite = open(InviteActivity.class);
        // A code the server rejects, as the awaited failure toast shows.
        type(invite.findViewById(R.id.et_invite), "0000000");
        click(invite.findViewById(R.id.tv_up));
        await(() -> "提交失败".equals(toast()));
        assertFalse(invite.isFinishing());
        assertEquals(1, self().getInviteStatus());
    }

    // ******************* helpers *******************

    /** Waits for the gift rain to fall and returns its packets. */
    private static List<TextView> packets(Activity activity) {
        // Wall-clock limit of 10 s; each pass advances the looper 100 ms and settles until packets
        // appear.
        long end = System.currentTimeMillis() + 10_000;
        List<TextView> found;
        // Packets are the text views reading "开", and all of them are returned together.
        while ((found = withText(activity.getWindow().getDecorView(), "开")).isEmpty()) {
            assertTrue("no gift rain", System.currentTimeMillis() < end);
            play(100);
            settle();
        }
        return found;
    }

    /** Plays the animations on for the given time; a paused choreographer draws one frame a step. */
    private static void play(int millis) {
        // Steps of 50 ms, so 12_000 ms is 240 idle steps, each drawing one paused frame.
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static List<TextView> withText(View view, String text) {
        List<TextView> found = new ArrayList<>();
        // Collects every match, parent before children, including text views nested inside other
        // matches' groups.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }

    private static int plus(TextView running) {
        // Drops the first character and parses the rest, so "+30" yields 30.
        return Integer.parseInt(running.getText().toString().substring(1));
    }

    /**
     * Blocks until the server returns the signed-in member's profile.
     */
    private static UserInfo self() {
        return NetWorkManager.getRequest().getSelfInfo().blockingFirst().getData();
    }

    private static List<MyStarBean.ListDTO> prizes() {
        List<MyStarBean.ListDTO> all = new ArrayList<>();
        // Fetches pages from 1 upward and stops at the first empty page, so callers get every
        // record across all pages.
        for (int page = 1; ; page++) {
            List<MyStarBean.ListDTO> list = NetWorkManager.getRequest().myStarList(page).blockingFirst().getData().getList();
            if (list.isEmpty()) {
                return all;
            }
            all.addAll(list);
        }
    }
}
