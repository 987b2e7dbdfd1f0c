/*
 * Drives the start, sign-in and account screens through Robolectric. Each test opens real
 * activities, types into and taps their views, and follows the started intents into the next
 * activity. It then checks toasts, the session LoginUtil keeps and the server's answers to direct
 * requests. Server-side setup, such as sending a code, logging in by code or setting a password,
 * goes straight through NetWorkManager.getRequest() with blockingFirst, so it finishes before the
 * screens are touched. The main looper is idled or advanced explicitly wherever a screen waits on
 * a delay.
 */
package com.miterix.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miterix.library_common.bean.ResponseModel;
import com.miterix.library_common.bean.TokenInfo;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.MainActivity;
import com.miterix.module_main.ui.activity.SplashActivity;
import com.miterix.module_main.ui.activity.im.ConversationListFragment;
import com.miterix.module_main.ui.activity.login.LoginActivity;
import com.miterix.module_main.ui.activity.login.LoginCodeActivity;
import com.miterix.module_main.ui.activity.login.LoginPwActivity;
import com.miterix.module_main.ui.activity.login.LoginSetPwActivity;
import com.miterix.module_main.ui.activity.login.PhoneNumActivity;
import com.miterix.module_main.ui.activity.login.RevisePwActivity;
import com.miterix.module_main.ui.activity.mine.NoteAwayActivity;
import com.miterix.module_main.ui.activity.mine.SafeSettingActivity;
import com.miterix.module_main.ui.activity.mine.SettingActivity;
import com.miterix.module_main.ui.fragment.HomeFragment;
import com.miterix.module_main.ui.fragment.MineFragment;
import com.miterix.module_main.ui.fragment.StarFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Start, tabs, sign-in and account, and the checks their screens make. */
public class AccountJobsTest extends AppTestCase {

    @Test
    public void startWithoutTokenOpensLogin() {
        SplashActivity splash = open(SplashActivity.class);
        // Advancing the main looper by a second lets the splash screen's posted work run before
        // the test checks which activity it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(splash, LoginActivity.class);
    }

    @Test
    public void startWithTokenRefreshesFetchesProfileAndOpensMain() {
        String phone = newPhone();
        // Storing a session first sends the splash down the signed-in path; the token is kept so
        // the test can see it was replaced by a refresh.
        LoginUtil.login(codeLogin(phone));
        String oldToken = LoginUtil.getToken();
        SplashActivity splash = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(splash, MainActivity.class);
        assertNotEquals(oldToken, LoginUtil.getToken());
        assertEquals(phone, LoginUtil.getPhone());
    }

    @Test
    public void tabsSwitchBackReturnsHomeAndDoubleBackExits() {
        signInNew();
        MainActivity main = open(MainActivity.class);
        assertEquals(HomeFragment.class, shownTab(main));
        click(main.findViewById(R.id.menu_star));
        assertEquals(StarFragment.class, shownTab(main));
        click(main.findViewById(R.id.menu_news));
        assertEquals(ConversationListFragment.class, shownTab(main));
        click(main.findViewById(R.id.menu_mine));
        assertEquals(MineFragment.class, shownTab(main));

        // Back from a tab other than home switches to home instead of leaving the app.
        main.onBackPressed();
        settle();
        assertEquals(HomeFragment.class, shownTab(main));
        assertFalse(main.isFinishing());
        // The first back on home only shows the exit hint; it does not finish the activity.
        main.onBackPressed();
        assertEquals("再按一次返回键退出程序", toast());
        // Waiting 2.5 seconds lets the window after the first press lapse. The next back counts as
        // a first press again and does not exit; only the press right after it finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void passwordLoginStoresSessionAndOpensMain() {
        String phone = memberWithPassword("secret123");
        PhoneNumActivity start = open(PhoneNumActivity.class);
        click(start.findViewById(R.id.tv_pw_login));
        LoginPwActivity login = next(start, LoginPwActivity.class);
        type(login.findViewById(R.id.et_phone), phone);
        type(login.findViewById(R.id.et_login_password), "secret123");
        // The agreement box must be ticked; without it the tap only shows the reminder toast, as
        // passwordLoginNeedsLengthsAndTickedAgreement checks.
        click(login.findViewById(R.id.cb_agreement));
        clickNext(login);
        started(login, MainActivity.class);
        assertFalse(LoginUtil.getToken().isEmpty());
        assertEquals(phone, LoginUtil.getPhone());
        // getHasPassword is 1 for a member who set a password, and 0 after a code login by a new
        // member.
        assertEquals(1, LoginUtil.getHasPassword());
    }

    @Test
    public void codeLoginUsesTheSentCodeAndOpensMain() {
        String phone = newPhone();
        LoginActivity start = open(LoginActivity.class);
        click(start.findViewById(R.id.tv_code_login));
        PhoneNumActivity number = next(start, PhoneNumActivity.class);
        type(number.findViewById(R.id.et_phone), phone);
        clickNext(number);
        // The code screen is built from the very intent the phone screen started, which carries
        // the number and the code the test reads back.
        Intent sent = started(number, LoginCodeActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_code_send_hint), toast());
        LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class, sent).setup().get();
        // The number is masked as its first three digits, four stars and the digits from index 7
        // on; 13912345678 shows as 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(code, R.id.tv_phone));
        type(code.findViewById(R.id.et_code), sent.getStringExtra("code"));
        click(code.findViewById(R.id.cb_agreement));
        clickNext(code);
        started(code, MainActivity.class);
        assertEquals(phone, LoginUtil.getPhone());
        assertEquals(0, LoginUtil.getHasPassword());
    }

    @Test
    public void forgottenPasswordIsResetByCode() {
        String phone = memberWithPassword("oldpass12");
        LoginPwActivity login = open(LoginPwActivity.class);
        click(login.findViewById(R.id.tv_forget));
        PhoneNumActivity forget = next(login, PhoneNumActivity.class);
        // Reached through the forget link, the same phone screen shows another title and hides the
        // password-login link.
        assertEquals("忘记密码", text(forget, R.id.tv_title));
        assertEquals(View.GONE, forget.findViewById(R.id.tv_pw_login).getVisibility());
        type(forget.findViewById(R.id.et_phone), phone);
        clickNext(forget);
        Intent sent = started(forget, LoginCodeActivity.class);
        LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class, sent).setup().get();
        type(code.findViewById(R.id.et_code), sent.getStringExtra("code"));
        clickNext(code);
        LoginSetPwActivity setPw = next(code, LoginSetPwActivity.class);
        type(setPw.findViewById(R.id.et_login_password), "newpass12");
        type(setPw.findViewById(R.id.et_login_password2), "newpass12");
        clickNext(setPw);
        started(setPw, LoginActivity.class);
        assertEquals("密码修改成功", toast());
        // The new password is checked directly against the login request, not through the screens.
        assertEquals(200, apiLogin(phone, "newpass12").getCode());
    }

    @Test
    public void firstPasswordIsSetForMemberWithoutOne() {
        String phone = signInNew();
        SettingActivity settings = open(SettingActivity.class);
        click(settings.findViewById(R.id.rl_setting_safe));
        SafeSettingActivity safe = next(settings, SafeSettingActivity.class);
        // The set-password row is visible only for a member who has no password yet; in
        // changedPasswordReplacesTheOldOne it is GONE.
        assertEquals(View.VISIBLE, safe.findViewById(R.id.rl_setting_password).getVisibility());
        click(safe.findViewById(R.id.rl_setting_password));
        LoginSetPwActivity setPw = next(safe, LoginSetPwActivity.class);
        type(setPw.findViewById(R.id.et_login_password), "first123");
        type(setPw.findViewById(R.id.et_login_password2), "first123");
        clickNext(setPw);
        started(setPw, LoginActivity.class);
        assertEquals("密码s设置成功", toast());
        // Setting the first password ends the session, so the stored token is empty afterwards.
        assertEquals("", LoginUtil.getToken());
        assertEquals(200, apiLogin(phone, "first123").getCode());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        String phone = memberWithPassword("oldpass12");
        signIn(phone, "oldpass12");
        SafeSettingActivity safe = open(SafeSettingActivity.class);
        assertEquals(View.GONE, safe.findViewById(R.id.rl_setting_password).getVisibility());
        click(safe.findViewById(R.id.rl_setting_revise_pw));
        RevisePwActivity revise = next(safe, RevisePwActivity.class);
        type(revise.findViewById(R.id.et_old_password), "oldpass12");
        // The new password holds a space, '&', '+' and '%' to test how the revise screen's request
        // carries such characters.
        type(revise.findViewById(R.id.et_login_password), "new pass&3+4%");
        type(revise.findViewById(R.id.et_login_password2), "new pass&3+4%");
        clickNext(revise);
        started(revise, MainActivity.class);
        assertEquals("密码修改成功", toast());
        // After the change, the old password gets the wrong-password message instead of a success
        // code.
        assertEquals("密码错误", apiLogin(phone, "oldpass12").getMsg());
        assertEquals(200, apiLogin(phone, "new pass&3+4%").getCode());
        // The form was encoded, so the server holds every character of it.
        assertEquals(200, NetWorkManager.getRequest().login(HttpUtil.getRequestBody(
                "username", phone, "password", "new pass&3+4%")).blockingFirst().getCode());
    }

    @Test
    public void phoneIsChangedByCodeSentToTheNewNumber() {
        signInNew();
        String newPhone = newPhone();
        SafeSettingActivity safe = open(SafeSettingActivity.class);
        click(safe.findViewById(R.id.rl_setting_phone));
        PhoneNumActivity number = next(safe, PhoneNumActivity.class);
        assertEquals("更换手机号", text(number, R.id.tv_title));
        assertEquals("请输入更换的手机号", ((EditText) number.findViewById(R.id.et_phone)).getHint().toString());
        type(number.findViewById(R.id.et_phone), newPhone);
        clickNext(number);
        Intent sent = started(number, LoginCodeActivity.class);
        LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class, sent).setup().get();
        type(code.findViewById(R.id.et_code), sent.getStringExtra("code"));
        clickNext(code);
        // Both the code screen and the phone screen finish once the change goes through; the
        // server's profile and LoginUtil then both hold the new number.
        await(() -> code.isFinishing() && number.isFinishing());
        assertEquals(newPhone, NetWorkManager.getRequest().getSelfInfo().blockingFirst().getData().getPhone());
        assertEquals(newPhone, LoginUtil.getPhone());
        NoteAwayActivity away = open(NoteAwayActivity.class);
        // NoteAwayActivity shows the stored phone masked, which confirms that LoginUtil's copy was
        // updated too.
        assertEquals(newPhone.substring(0, 3) + "****" + newPhone.substring(7), text(away, R.id.et_phone));
    }

    @Test
    public void accountIsCancelledWithTheCodeSentToTheOwnPhone() {
        String phone = signInNew();
        SafeSettingActivity safe = open(SafeSettingActivity.class);
        click(safe.findViewById(R.id.rl_note_away));
        NoteAwayActivity away = next(safe, NoteAwayActivity.class);
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(away, R.id.et_phone));
        click(away.findViewById(R.id.cv_code));
        // The code button turns disabled once a code has been requested, so the wait ends only
        // after the screen's request has gone out.
        await(() -> !away.findViewById(R.id.cv_code).isEnabled());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_code_send_hint), toast());
        // The SMS: the code is asked for again, which replaces the one the screen asked for.
        type(away.findViewById(R.id.et_code), sendCode(phone));
        clickNext(away);
        started(away, LoginActivity.class);
        assertEquals("账号注销成功", toast());
        assertEquals("", LoginUtil.getToken());
        // After cancellation, a password login for the phone reports that the account does not
        // exist, whatever password is given.
        assertEquals("账号不存在", apiLogin(phone, "anything1").getMsg());
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        signInNew();
        SettingActivity settings = open(SettingActivity.class);
        click(settings.findViewById(R.id.rl_setting_quit));
        started(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertEquals("", LoginUtil.getToken());
        // Logout clears the token to an empty string and the member id to null.
        assertNull(LoginUtil.getMemberId());
    }

    // ******************* rules and error paths *******************

    @Test
    public void phoneScreenChecksLengthThenFormat() {
        PhoneNumActivity number = open(PhoneNumActivity.class);
        View next = number.findViewById(R.id.tv_next);
        // Ten digits keep next disabled; eleven digits enable it.
        type(number.findViewById(R.id.et_phone), "1390000000");
        assertFalse(next.isEnabled());
        // This number passes the length check but is refused on tap with the format toast, and no
        // next screen is started.
        type(number.findViewById(R.id.et_phone), "12900000000");
        assertTrue(next.isEnabled());
        click(next);
        settle();
        assertEquals("请输入正确的手机号!", toast());
        assertNull(shadowOf(number).getNextStartedActivity());
    }

    @Test
    public void passwordLoginNeedsLengthsAndTickedAgreement() {
        String phone = memberWithPassword("secret123");
        LoginPwActivity login = open(LoginPwActivity.class);
        View next = login.findViewById(R.id.tv_next);
        type(login.findViewById(R.id.et_phone), phone);
        // A seven-character password keeps next disabled even with a full phone number.
        type(login.findViewById(R.id.et_login_password), "secret1");
        assertFalse(next.isEnabled());
        // A phone number one digit short keeps next disabled even with a valid password.
        type(login.findViewById(R.id.et_phone), phone.substring(1));
        type(login.findViewById(R.id.et_login_password), "secret123");
        assertFalse(next.isEnabled());
        type(login.findViewById(R.id.et_phone), phone);
        // With both fields valid but the agreement unticked, the button is enabled, yet the tap
        // only shows the reminder toast and stores no token.
        click(next);
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ids_agreement_reminder), toast());
        assertEquals("", LoginUtil.getToken());
    }

    @Test
    public void newPasswordsMustMatch() {
        LoginSetPwActivity setPw = open(LoginSetPwActivity.class);
        type(setPw.findViewById(R.id.et_login_password), "abcdefgh");
        // Passwords of unequal length keep next disabled. Equal length with different text enables
        // it, and the mismatch is shown only on tap.
        type(setPw.findViewById(R.id.et_login_password2), "abcdefg");
        assertFalse(setPw.findViewById(R.id.tv_next).isEnabled());
        type(setPw.findViewById(R.id.et_login_password2), "abcdefgi");
        clickNext(setPw);
        assertEquals("两次密码输入不一致!", toast());

        RevisePwActivity revise = open(RevisePwActivity.class);
        type(revise.findViewById(R.id.et_old_password), "oldpass12");
        type(revise.findViewById(R.id.et_login_password), "abcdefgh");
        type(revise.findViewById(R.id.et_login_password2), "abcdefgi");
        // Resetting the toasts ensures the mismatch toast checked below comes from the revise
        // screen, not from the earlier set-password screen.
        ShadowToast.reset();
        clickNext(revise);
        assertEquals("两次密码输入不一致!", toast());
        assertNull(shadowOf(revise).getNextStartedActivity());
    }

    @Test
    public void codeMustHaveSixCharactersAndAgreementTicked() {
        String phone = newPhone();
        // Launched directly with the phoneNum extra that the phone screen would pass.
        LoginCodeActivity code = launch(LoginCodeActivity.class, "phoneNum", phone).get();
        View next = code.findViewById(R.id.tv_next);
        assertFalse(next.isEnabled());
        // Five characters keep next disabled; the six-character code from sendCode enables it.
        type(code.findViewById(R.id.et_code), "12345");
        assertFalse(next.isEnabled());
        type(code.findViewById(R.id.et_code), sendCode(phone));
        clickNext(code);
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ids_agreement_reminder), toast());
        assertEquals("", LoginUtil.getToken());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        String phone = memberWithPassword("secret123");
        LoginPwActivity login = open(LoginPwActivity.class);
        type(login.findViewById(R.id.et_phone), phone);
        type(login.findViewById(R.id.et_login_password), "wrong1234");
        click(login.findViewById(R.id.cb_agreement));
        clickNext(login);
        // A wrong password shows the server's message, the screen stays open, and no session is
        // stored.
        await(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", LoginUtil.getToken());
    }

    @Test
    public void failedRefreshLogsOutAndOpensLogin() {
        String phone = newPhone();
        TokenInfo token = codeLogin(phone);
        LoginUtil.login(token);
        // Refreshing directly with the same refresh token leaves the one stored in LoginUtil
        // stale, so the splash's own refresh fails.
        NetWorkManager.getRequest().refreshToken(HttpUtil.getFormRequestBody(form("refreshToken", token.getRefreshToken())))
                .blockingFirst();
        SplashActivity splash = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(splash, LoginActivity.class);
        // A failed refresh shows the expired-session toast and clears the token before the login
        // screen opens.
        assertEquals("登录已过期，请重新登录", toast());
        assertEquals("", LoginUtil.getToken());

        // The refresh succeeds, but before the profile is asked for the session is refreshed
        // elsewhere, so the profile request fails: the login screen opens too.
        LoginUtil.login(codeLogin(newPhone()));
        // The TestScheduler holds every io task until triggerActions, so the test can act between
        // the splash's refresh and its profile request.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            SplashActivity again = open(SplashActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The first trigger runs the splash's refresh; idling the main looper lets its result
            // move the splash on to queue the profile request.
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            // This direct refresh replaces the session the splash has just stored, so the profile
            // request, run by the next trigger, is refused.
            NetWorkManager.getRequest().refreshToken(HttpUtil.getFormRequestBody(form("refreshToken", LoginUtil.getRefreshToken())))
                    .blockingFirst();
            io.triggerActions();
            started(again, LoginActivity.class);
            assertEquals("请先登录", toast());
        } finally {
            // Resetting the handler in finally keeps a failed assertion from leaving later tests
            // on the test scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    @Test
    public void loginUtilLoginAuthorisesRequestsAndLogoutClearsAll() {
        String phone = newPhone();
        LoginUtil.login(codeLogin(phone));
        // Requests are authorised right after LoginUtil.login, before any profile is stored.
        assertEquals(phone, NetWorkManager.getRequest().getSelfInfo().blockingFirst().getData().getPhone());
        LoginUtil.setUserInfo(NetWorkManager.getRequest().getSelfInfo().blockingFirst().getData());
        assertEquals(phone, LoginUtil.getPhone());
        LoginUtil.logout();
        assertEquals("", LoginUtil.getToken());
        assertNull(LoginUtil.getRefreshToken());
        assertNull(LoginUtil.getPhone());
        // After logout, the same profile request is answered with 401.
        assertEquals(401, NetWorkManager.getRequest().getSelfInfo().blockingFirst().getCode());
    }

    // ******************* helpers *******************

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds and sets up the next activity from the intent that started returns for from and
        // type.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Taps tv_next as a person can: only when it is enabled. */
    private static void clickNext(Activity activity) {
        View next = activity.findViewById(R.id.tv_next);
        // A disabled button fails the test here instead of being clicked, so each step also checks
        // the screen's own enabling rules.
        assertTrue(next.isEnabled());
        click(next);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Class<?> shownTab(MainActivity main) {
        // Pending fragment work is settled first. Exactly one visible fragment is allowed: a
        // second one fails at assertNull, and none returns null.
        settle();
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull(shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    private static String sendCode(String phone) {
        // The code is read from the send response's data object under the key "data".
        return NetWorkManager.getRequest().sendPhoneCode(phone, "auth").blockingFirst().getData().get("data").getAsString();
    }

    private static TokenInfo codeLogin(String phone) {
        // Sends a code and logs in with it, returning the tokens without storing them; callers
        // store them with LoginUtil.login.
        return NetWorkManager.getRequest().authCodeLogin(HttpUtil.getFormRequestBody(
                form("telephone", phone, "authCode", sendCode(phone)))).blockingFirst().getData();
    }

    private static ResponseModel<TokenInfo> apiLogin(String phone, String password) {
        // Returns the whole response, so tests can check both its code and its message.
        return NetWorkManager.getRequest().login(HttpUtil.getFormRequestBody(
                form("username", phone, "password", password))).blockingFirst();
    }

    /** A new member who has set the given password, signed out again; returns the phone. */
    private static String memberWithPassword(String password) {
        String phone = signInNew();
        // setPw runs under the session from signInNew, so the logout must come after it.
        NetWorkManager.getRequest().setPw(HttpUtil.getFormRequestBody(form("password", password))).blockingFirst();
        LoginUtil.logout();
        return phone;
    }
}
