/*
 * Splash screen that waits one second, then routes the user. With no stored token it opens the
 * login screen; otherwise it refreshes the token, asks for storage permission, fetches the user
 * profile and opens MainActivity. A failed refresh or profile call clears the login and opens the
 * login screen. Both requests are bound to the activity's destroy event, and pending handler work
 * is dropped on destroy.
 */
package com.miterix.module_main.ui.activity;

import android.Manifest;
import android.os.Handler;
import android.util.ArrayMap;

import androidx.lifecycle.Lifecycle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.TokenInfo;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.login.LoginActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

public class SplashActivity extends MyActivity {

    /**
     * Its queued startToMain is removed in onDestroy, so routing never runs after the activity is
     * destroyed.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_splash;
    }

    @Override
    protected void initView() {
        // After a 1000 ms delay, startToMain decides where to go.
        mHandler.postDelayed(this::startToMain, 1000);
    }

    @Override
    protected void initData() {
    }

    private void startToMain() {
        // An empty token means no stored session, so the login screen opens without any network
        // call.
        if (StringUtils.isEmpty(LoginUtil.getToken())) {
            startActivity(LoginActivity.class);
            finish();
        } else {
            refreshToken();
        }
    }

    /**
     * Runs only after a successful token refresh.
     */
    private void refreshInfo() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // The permission result is ignored; the profile request runs whether the permission was
        // granted or denied.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean ->
                        NetWorkManager.getRequest()
                                .getSelfInfo()
                                .compose(SchedulerProvider.getInstance().applySchedulers())
                                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                        .from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                                .subscribe(new HttpObserver<UserInfo>(getActivity()) {
                                    @Override
                                    protected void onSuccess(UserInfo data) {
                                        // The profile is stored before MainActivity starts, so it
                                        // is already saved when the main screen opens.
                                        LoginUtil.setUserInfo(data);
                                        startActivity(MainActivity.class);
                                        finish();
                                    }

                                    @Override
                                    protected void onFailed(int code, String msg) {
                                        super.onFailed(code, msg);
                                        // As after a failed refresh, the user must sign in again.
                                        LoginUtil.logout();
                                        startActivity(LoginActivity.class);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // The server was not reached; the stored login is kept.
                                        startActivity(LoginActivity.class);
                                        finish();
                                    }
                                }));
    }

    /**
     * Copies the profile's nickname and avatar into the IM profile of the currently logged-in IM
     * user; with a null callback the result is not reported.
     */
    private void setImInfo(UserInfo data) {
        EMUserInfo info = new EMUserInfo();
        info.setUserId(EMClient.getInstance().getCurrentUser());
        info.setNickName(data.getNickname());
        info.setAvatarUrl(data.getIcon());
        EMClient.getInstance().userInfoManager().updateOwnInfo(info, null);
    }

    private void refreshToken() {
        // Sends the stored refresh token as the single form field refreshToken.
        Map<String, Object> map = new ArrayMap<>();
        map.put("refreshToken", LoginUtil.getRefreshToken());
        NetWorkManager.getRequest().refreshToken(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<TokenInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(TokenInfo data) {
                        // Stores the new token data, then chains to the permission request and
                        // profile fetch.
                        LoginUtil.login(data);
                        refreshInfo();
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        // A rejected refresh clears the login and returns to the login screen.
                        super.onFailed(code, msg);
                        LoginUtil.logout();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed startToMain if the activity is destroyed within the first second.
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }
}
