/*
 * Robolectric tests for member-to-member features: following, follower lists, blocking, reporting,
 * the top-members cloud, private chat through the EMClient SDK, and the system and
 * customer-service screens. Tests switch between members with member and signInAs, which share the
 * PHONES map so a test can sign back in as an earlier member. The member signed in at each API
 * call decides whose follow, like, block or setting it is. Setup runs through blocking API calls,
 * then screens open as the last signed-in member and view text is compared with API results. The
 * row and texts helpers lay RecyclerViews out at a fixed 1080×1920, so their rows exist without a
 * real window.
 */
package com.miterix.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.bean.VideoCoverBean;
import com.miterix.library_common.http.Api;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.MainActivity;
import com.miterix.module_main.ui.activity.im.ConversationListFragment;
import com.miterix.module_main.ui.activity.im.EaseChatActivity;
import com.miterix.module_main.ui.activity.im.SystemActivity;
import com.miterix.module_main.ui.activity.mine.CustomActivity;
import com.miterix.module_main.ui.activity.mine.DefriendActivity;
import com.miterix.module_main.ui.activity.mine.NickNameActivity;
import com.miterix.module_main.ui.activity.mine.ReportActivity;
import com.miterix.module_main.ui.activity.mine.SecretSettingActivity;
import com.miterix.module_main.ui.activity.mine.SettingActivity;
import com.miterix.module_main.ui.activity.mine.UserListActivity;
import com.miterix.module_main.ui.activity.mine.UserPageActivity;
import com.miterix.module_main.ui.fragment.StarFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.RequestBody;

public class PeopleJobsTest extends AppTestCase {

    @Test
    public void followAndUnfollowFromUserPage() {
        // b is created, then a second member() signs in a new viewer who opens b's page.
        String b = member();
        member();
        UserPageActivity page = userPage(b);
        click(page.findViewById(R.id.tv_isfollow));
        await(() -> text(page, R.id.tv_isfollow).equals("已关注"));
        // info is read as the viewer, and memberFollowed turns 1 after the viewer follows.
        assertEquals(1, info(b).getMemberFollowed());
        click(page.findViewById(R.id.tv_isfollow));
        await(() -> text(page, R.id.tv_isfollow).equals("关注"));
        assertEquals(0, info(b).getMemberFollowed());
    }

    @Test
    public void userPageShowsProfileWorksAndLikes() {
        String b = member();
        // Runs as b, the member just created, so the profile being changed is b's.
        api().updateUserInfo(body("gender", "2", "personalizedSignature", "爱拍晚霞", "province", "浙江省", "city", "宁波市")).blockingFirst();
        // The declarators run left to right, so first is posted before second, and the works grid
        // below lists second first.
        String first = video("第一条"), second = video("第二条");
        // b likes their own first video, which the praise count later shows as 1 and the likes
        // grid as [first].
        api().like(body("videoId", first)).blockingFirst();
        String name = LoginUtil.getNickname();
        String viewer = member();
        UserPageActivity page = userPage(b);
        assertEquals(name, text(page, R.id.tv_name));
        assertEquals("ID:" + b, text(page, R.id.tv_id));
        // The expected address starts with a space before the province.
        assertEquals(" 浙江省 宁波市", text(page, R.id.tv_address));
        assertEquals("爱拍晚霞", text(page, R.id.tv_introduce));
        // Gender "2" is expected to show the ic_sex_woman drawable.
        assertEquals(R.drawable.ic_sex_woman, shadowOf(((ImageView) page.findViewById(R.id.iv_gender)).getDrawable()).getCreatedFromResId());
        assertEquals("1", text(page, R.id.tv_praise));
        assertEquals("关注", text(page, R.id.tv_isfollow));
        await(() -> list(second, first).equals(ids(grid(page, 0))));
        click(page.findViewById(R.id.tv_tab_3));
        await(() -> list(first).equals(ids(grid(page, 1))));

        // Back on the page, its works are loaded again, so one posted meanwhile shows.
        ActivityController<UserPageActivity> screen = launch(UserPageActivity.class, "memberId", b);
        await(() -> list(second, first).equals(ids(grid(screen.get(), 0))));
        settle();
        // The test switches to b only to post third, then back to the viewer before resuming the
        // page.
        signInAs(b);
        String third = video("第三条");
        signInAs(viewer);
        // Pause then resume is what the test uses to make the page reload its works.
        screen.pause().resume();
        await(() -> list(third, second, first).equals(ids(grid(screen.get(), 0))));
        // Recreated, as after a rotation, the page shows them again.
        screen.recreate();
        await(() -> list(third, second, first).equals(ids(grid(screen.get(), 0))));
    }

    @Test
    public void followingAndFollowerListsFromUserPage() {
        String c = member();
        String cName = LoginUtil.getNickname();
        String b = member();
        // b follows c; c, signed back in, then follows b; member() then signs in the viewer.
        follow(c);
        signInAs(c);
        follow(b);
        member();
        UserPageActivity page = userPage(b);
        click(page.findViewById(R.id.tv_attention));
        UserListActivity following = build(started(page, UserListActivity.class));
        assertEquals("关注", following.getTitle().toString());
        RecyclerView list = following.findViewById(R.id.rv_defriend);
        await(() -> texts(list).contains(cName));
        // c follows 1 (b) and has 1 fan (b). The button reads 关注 because the viewer does not
        // follow c.
        assertTrue(texts(list).containsAll(list("关注 1  粉丝 1", "关注")));
        click(row(list, 0).findViewById(R.id.tv_status));
        assertEquals("已关注", text(row(list, 0), R.id.tv_status));
        await(() -> info(c).getMemberFollowed() == 1);
        click(page.findViewById(R.id.tv_fans));
        UserListActivity followers = build(started(page, UserListActivity.class));
        assertEquals("粉丝", followers.getTitle().toString());
        RecyclerView fans = followers.findViewById(R.id.rv_defriend);
        await(() -> texts(fans).contains(cName));
        // The status reads 已关注 here because the viewer followed c in the following list just
        // before.
        assertTrue(texts(fans).contains("已关注"));

        // A later page that fails leaves load-more failed, to be tried again, not loading.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) fans.getAdapter();
        // Waiting for End first makes the forced load that follows a fresh request rather than the
        // normal end of paging.
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        // After logout the next page request fails.
        LoginUtil.logout();
        adapter.getLoadMoreModule().loadMoreToLoading();
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
    }

    @Test
    public void blockFromUserPage() {
        String b = member();
        member();
        UserPageActivity page = userPage(b);
        click(page.findViewById(R.id.iv_extend));
        // Row 0 of the extend dialog's list is the block action, and row 1 is report.
        click(row(dialogList(), 0));
        await(() -> "已拉黑".equals(toast()));
        // The viewer's blacklist holds exactly b.
        assertEquals(list(b), memberIds(api().blacklist(1).blockingFirst().getData()));
    }

    @Test
    public void unblockInDefriendList() {
        String c = member();
        String b = member();
        String name = LoginUtil.getNickname();
        // b follows c; the viewer signed in by member() then blocks b.
        follow(c);
        member();
        api().blackAdd(body("memberId", b)).blockingFirst();
        SecretSettingActivity settings = open(SecretSettingActivity.class);
        click(settings.findViewById(R.id.rl_setting_defriend));
        DefriendActivity defriend = build(started(settings, DefriendActivity.class));
        RecyclerView list = defriend.findViewById(R.id.rv_defriend);
        await(() -> texts(list).contains(name));
        // b follows 1 (c) and has no fans.
        assertTrue(texts(list).contains("关注 1  粉丝 0"));
        click(row(list, 0).findViewById(R.id.tv_status));
        // Tapping the row's status unblocks b and removes the row; the server blacklist is empty
        // as well.
        await(() -> size(list) == 0);
        assertTrue(api().blacklist(1).blockingFirst().getData().isEmpty());
    }

    @Test
    public void reportFromUserPage() {
        String b = member();
        member();
        UserPageActivity page = userPage(b);
        click(page.findViewById(R.id.iv_extend));
        click(row(dialogList(), 1));
        Intent intent = started(page, ReportActivity.class);
        assertEquals(b, intent.getStringExtra("memberId"));
        ReportActivity report = build(intent);
        RecyclerView reasons = report.findViewById(R.id.rv_list);
        await(() -> size(reasons) == 6);
        assertEquals("违法违规", text(row(reasons, 1), R.id.tv_content));
        click(row(reasons, 1));
        click(report.findViewById(R.id.tv_up));
        await(() -> "已举报".equals(toast()));
        assertTrue(report.isFinishing());
        // The reporter's newest system message names the chosen reason in parentheses.
        assertTrue(api().systemList(1).blockingFirst().getData().get(0).getContent().contains("（违法违规）"));
    }

    @Test
    public void topMembersCloudOpensUserPage() {
        member();
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.menu_star);
        List<UserInfo> top = api().homeStar(1).blockingFirst().getData();
        ViewGroup cloud = fragment(main, StarFragment.class).requireView().findViewById(R.id.tag_cloud);
        // One cloud child per member on the first homeStar page, in the same order as the API
        // list.
        await(() -> cloud.getChildCount() == top.size());
        for (int i = 0; i < top.size(); i++) {
            assertEquals(top.get(i).getNickname(), text(cloud.getChildAt(i), R.id.tv_star_name));
        }
        click(cloud.getChildAt(0));
        assertEquals(top.get(0).getMemberId(), started(main, UserPageActivity.class).getStringExtra("memberId"));
    }

    @Test
    public void privateMessageFromUserPage() {
        String b = member();
        String name = LoginUtil.getNickname();
        // a is signed in after b's nickname has been captured; MainActivity is opened for a before
        // the rename.
        String a = member();
        open(MainActivity.class);
        NickNameActivity nick = open(NickNameActivity.class, "nickname", LoginUtil.getNickname());
        type(nick.findViewById(R.id.et_name), "星河");
        // The save action is called directly with a null view.
        nick.onRightClick(null);
        await(nick::isFinishing);
        UserPageActivity page = userPage(b);
        click(page.findViewById(R.id.tv_chat));
        Intent intent = started(page, EaseChatActivity.class);
        // The conversation id is "m" plus the member id, and b's nickname is stored under
        // "im_nick_" plus that id.
        assertEquals("m" + b, intent.getStringExtra("conversationId"));
        assertEquals(name, SPStaticUtils.getString("im_nick_m" + b));
        EaseChatActivity chat = build(intent);
        send(chat, "你好，在吗");
        send(chat, "周末一起拍？");
        assertTrue(texts(chat.getWindow().getDecorView()).containsAll(list("你好，在吗", "周末一起拍？")));
        assertEquals("周末一起拍？", lastMessage("m" + b));

        // The sender logs out and the receiver signs in on the same device.
        click(open(SettingActivity.class).findViewById(R.id.rl_setting_quit));
        signInAs(b);
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.menu_news);
        RecyclerView list = fragment(main, ConversationListFragment.class).conversationListLayout;
        // The row shows the conversation id, "m" + a, followed by the last message text.
        assertEquals(list("m" + a, "周末一起拍？"), texts(row(list, 0)));
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, 0));
        EaseChatActivity received = build(started(main, EaseChatActivity.class));
        // The title shows a's new nickname, 星河, not the conversation id.
        await(() -> text(received, R.id.tv_title).equals("星河"));
        assertTrue(texts(received.getWindow().getDecorView()).containsAll(list("你好，在吗", "周末一起拍？")));
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation("m" + a).getAllMessages()) {
            // On b's device every message from a is stored as received.
            assertEquals(EMMessage.Direct.RECEIVE, message.direct());
        }
    }

    @Test
    public void conversationListShowsChatAndOpensIt() {
        String b = member();
        String a = member();
        MainActivity main = open(MainActivity.class);
        // After MainActivity opens, the chat SDK's current user is "m" plus the signed-in member's
        // id.
        assertEquals("m" + a, EMClient.getInstance().getCurrentUser());
        send(build(new Intent().putExtra("conversationId", "m" + b), EaseChatActivity.class), "周末一起拍？");
        tab(main, R.id.menu_news);
        RecyclerView list = fragment(main, ConversationListFragment.class).conversationListLayout;
        View chatRow = null;
        // The loop does not stop at the first match, so the last row whose texts equal the pair is
        // kept.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).equals(list("m" + b, "周末一起拍？"))) {
                chatRow = row(list, i);
            }
        }
        assertNotNull(chatRow);
        click(chatRow);
        assertEquals("m" + b, started(main, EaseChatActivity.class).getStringExtra("conversationId"));
    }

    @Test
    public void systemMessagesFromNewsTab() {
        member();
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.menu_news);
        click(fragment(main, ConversationListFragment.class).requireView().findViewById(R.id.rl_system));
        SystemActivity system = build(started(main, SystemActivity.class));
        RecyclerView list = system.findViewById(R.id.rv_news);
        await(() -> texts(list).size() >= 2);
        assertTrue(text(row(list, 0), R.id.tv_content).startsWith("欢迎加入"));
        // The time text ends with 前, a relative time.
        assertTrue(text(row(list, 0), R.id.tv_time).endsWith("前"));
    }

    @Test
    public void customerServiceOpensChat() {
        member();
        CustomActivity custom = open(CustomActivity.class);
        RecyclerView list = custom.findViewById(R.id.rv_custom);
        await(() -> texts(list).contains("在线客服"));
        click(row(list, 0));
        EaseChatActivity chat = build(started(custom, EaseChatActivity.class));
        await(() -> text(chat, R.id.tv_title).equals("kefu001"));
        send(chat, "我的奖品怎么领？");
        assertEquals("我的奖品怎么领？", lastMessage("kefu001"));
    }

    // ******************* rules and error paths *******************

    @Test
    public void privateMessageRules() {
        String me = member();
        UserPageActivity self = userPage(me);
        click(self.findViewById(R.id.tv_chat));
        assertEquals("不能私聊自己", toast());
        String closed = member();
        // letterAllow is set as the member just created: "0" for closed and "1" for mutualOnly.
        api().letterAllow(body("allow", "0")).blockingFirst();
        String mutualOnly = member();
        api().letterAllow(body("allow", "1")).blockingFirst();
        member();
        UserPageActivity closedPage = userPage(closed);
        click(closedPage.findViewById(R.id.tv_chat));
        assertEquals("该用户未开通私信", toast());
        UserPageActivity page = userPage(mutualOnly);
        click(page.findViewById(R.id.tv_chat));
        assertEquals("关注用户后可私信", toast());
        // A refusal starts no chat activity.
        assertNull(shadowOf(page).getNextStartedActivity());
        click(page.findViewById(R.id.tv_isfollow));
        await(() -> text(page, R.id.tv_isfollow).equals("已关注"));
        click(page.findViewById(R.id.tv_chat));
        // Once the viewer follows mutualOnly, the same tap opens the chat.
        assertEquals("m" + mutualOnly, started(page, EaseChatActivity.class).getStringExtra("conversationId"));
    }

    @Test
    public void followerRowsShowBackFollowAndMutual() {
        String a = member();
        String b = member();
        // b follows a, then c follows a, and finally a follows c; so b is a one-way fan and c is
        // mutual.
        follow(a);
        String bName = LoginUtil.getNickname();
        String c = member();
        follow(a);
        String cName = LoginUtil.getNickname();
        signInAs(a);
        follow(c);
        UserListActivity fans = launch(UserListActivity.class, "tab", "followed", "memberId", a).get();
        RecyclerView list = fans.findViewById(R.id.rv_defriend);
        await(() -> size(list) == 2);
        // Row order is not fixed, so b's row is located by its nickname.
        int bRow = texts(row(list, 0)).contains(bName) ? 0 : 1;
        assertTrue(texts(row(list, 1 - bRow)).contains(cName));
        assertEquals("回关", text(row(list, bRow), R.id.tv_status));
        assertEquals("互相关注", text(row(list, 1 - bRow), R.id.tv_status));
        click(row(list, bRow).findViewById(R.id.tv_status));
        // Checked right after the tap without waiting, so the row updates before the server
        // replies; the server state is awaited next.
        assertEquals("互相关注", text(row(list, bRow), R.id.tv_status));
        await(() -> info(b).getMemberFollowed() == 1);
    }

    @Test
    public void hiddenLikesShowLockAndAreNotRequested() {
        String b = member();
        api().like(body("videoId", video("只给自己看喜欢"))).blockingFirst();
        api().likeAllow(body("allow", "0")).blockingFirst();
        member();
        UserPageActivity page = userPage(b);
        // Index 2 of getCompoundDrawables is the right-hand drawable, used here as the lock.
        assertNotNull(((TextView) page.findViewById(R.id.tv_tab_3)).getCompoundDrawables()[2]);
        click(page.findViewById(R.id.tv_tab_3));
        settle();
        // grid returns null until the likes page exists, so this would throw rather than pass if
        // the page were never created.
        assertTrue(grid(page, 1).isEmpty());
        assertFalse("对方未公开喜欢的作品".equals(toast()));
    }

    @Test
    public void failedRepliesReachOnFailed() {
        String b = member();
        String a = member();
        signInAs(b);
        // b blocks a; a then tries to follow b and to report b.
        api().blackAdd(body("memberId", a)).blockingFirst();
        signInAs(a);
        UserPageActivity page = userPage(b);
        click(page.findViewById(R.id.tv_isfollow));
        await(() -> "黑名单中的用户无法关注".equals(toast()));
        assertEquals("关注", text(page, R.id.tv_isfollow));
        ReportActivity report = launch(ReportActivity.class, "memberId", b).get();
        await(() -> size(report.findViewById(R.id.rv_list)) == 6);
        click(report.findViewById(R.id.tv_up));
        await(() -> "请选择举报原因".equals(toast()));
        // Without a chosen reason the report screen stays open.
        assertFalse(report.isFinishing());
    }

    @Test
    public void systemListPagesToItsEnd() {
        String b = member();
        member();
        for (int i = 0; i < 10; i++) {
            // The viewer files ten reports against b, each adding one system message for the
            // viewer.
            api().reportMember(body("memberId", b, "reportCategoryId", "6", "content", "")).blockingFirst();
        }
        SystemActivity system = open(SystemActivity.class);
        RecyclerView list = system.findViewById(R.id.rv_news);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> adapter.getData().size() >= 10);
        await(() -> {
            LoadMoreStatus status = adapter.getLoadMoreModule().getLoadMoreStatus();
            // Each Complete page is pushed on to the next load until the status reaches End.
            if (status == LoadMoreStatus.Complete) {
                adapter.getLoadMoreModule().loadMoreToLoading();
            }
            return status == LoadMoreStatus.End;
        });
        // 11 = ten report messages plus one other system message.
        assertEquals(11, adapter.getData().size());
    }

    // ******************* helpers *******************

    private static Api api() {
        return NetWorkManager.getRequest();
    }

    private static RequestBody body(Object... keyValues) {
        // The key/value pairs become a form-encoded request body.
        return HttpUtil.getFormRequestBody(form(keyValues));
    }

    /**
     * Maps each member id created by member to the phone it signed in with. The map is static, so
     * entries stay for the life of the class.
     */
    private static final Map<String, String> PHONES = new HashMap<>();

    /** Signs in as a new member (password 123456) and returns its id. */
    private static String member() {
        String phone = signInNew();
        // Sets the fixed password that signInAs uses together with the stored phone.
        api().setPw(body("password", "123456")).blockingFirst();
        PHONES.put(LoginUtil.getMemberId(), phone);
        return LoginUtil.getMemberId();
    }

    private static void signInAs(String memberId) {
        // An id that was not created through member has no phone here.
        signIn(PHONES.get(memberId), "123456");
    }

    private static void follow(String memberId) {
        api().followMember(body("memberId", memberId)).blockingFirst();
    }

    private static UserInfo info(String memberId) {
        // Read as the signed-in member, so fields such as memberFollowed reflect that member's
        // relation to memberId.
        return api().getMemberInfo(memberId).blockingFirst().getData();
    }

    /** Posts a public video as the signed-in member and returns its id. */
    private static String video(String content) {
        // The same seed file is sent as both cover and video.
        String file = server.baseUrl() + "files/seed/cover.png";
        return api().upNewVideo(body("cover", file, "video", file, "content", content)).blockingFirst()
                .getData().get("id").getAsString();
    }

    private static UserPageActivity userPage(String memberId) {
        UserPageActivity page = open(UserPageActivity.class, "memberId", memberId);
        // The page counts as loaded once tv_id shows the ID: prefix that the profile sets.
        await(() -> !text(page, R.id.tv_id).isEmpty() && text(page, R.id.tv_id).startsWith("ID:"));
        return page;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) {
        try {
            // The class comes from the intent's component name. The cast is unchecked, so a wrong
            // T only fails where the result is assigned.
            return build(intent, (Class<T>) Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T build(Intent intent, Class<T> type) {
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(item);
        settle();
    }

    private static <F extends Fragment> F fragment(FragmentActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the given type and fails if none is attached.
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The grid of a user page: 0 works, 1 likes; null until that page exists. */
    @SuppressWarnings("unchecked")
    private static List<VideoCoverBean> grid(UserPageActivity page, int position) {
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<item id>, so
        // position 0 is works and 1 is likes.
        Fragment f = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        if (f == null || f.getView() == null) {
            return null;
        }
        RecyclerView list = f.getView().findViewById(R.id.rv_video_list);
        return ((BaseQuickAdapter<VideoCoverBean, ?>) list.getAdapter()).getData();
    }

    private static List<String> ids(List<VideoCoverBean> videos) {
        // null passes through, so an await comparing against a list simply stays false until the
        // grid exists.
        return videos == null ? null : videos.stream().map(v -> v.id).collect(Collectors.toList());
    }

    private static List<String> memberIds(List<UserInfo> users) {
        return users.stream().map(UserInfo::getMemberId).collect(Collectors.toList());
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        // Fixed-size list whose equals compares elements in order, which the id and text
        // assertions rely on.
        return java.util.Arrays.asList(items);
    }

    private static RecyclerView dialogList() {
        // Uses the latest dialog Robolectric recorded and asserts that it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.rv_list);
    }

    /** Types into the chat screen's input bar and taps send. */
    private static void send(EaseChatActivity chat, String text) {
        // The chat fragment is found by the tag "chat"; in the input bar, child 0 is the text
        // field and child 1 is the send button.
        EaseChatFragment fragment = (EaseChatFragment) chat.getSupportFragmentManager().findFragmentByTag("chat");
        ViewGroup bar = fragment.chatLayout.getChatInputMenu();
        type((EditText) bar.getChildAt(0), text);
        click(bar.getChildAt(1));
    }

    private static String lastMessage(String conversationId) {
        // Casts the last message's body to a text body, so it works only for text messages.
        return ((EMTextMessageBody) EMClient.getInstance().chatManager().getConversation(conversationId)
                .getLastMessage().getBody()).getMessage();
    }

    private static int size(RecyclerView list) {
        // Counts the adapter's data items, so header, empty and load-more views are not counted.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Lays the list out and returns the row at that position. */
    private static View row(RecyclerView list, int position) {
        // Lays the list out first so holders exist. A position outside the 1920-pixel height has
        // no holder and throws.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView list) {
        // The fixed 1080×1920 size gives lists a layout without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The non-empty texts shown under root, in order; lists are laid out first. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof RecyclerView) {
            layout((RecyclerView) root);
        }
        // Only the view's own visibility is checked, not its parents'; empty texts are skipped.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE
                && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        // Depth-first in child order, with any RecyclerView laid out before its rows are read.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
