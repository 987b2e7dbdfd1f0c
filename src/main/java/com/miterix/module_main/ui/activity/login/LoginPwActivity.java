/*
 * Password login screen. Two text watchers keep the next button enabled only while an 11-character
 * phone and a password of at least 8 characters are entered, and onClick dispatches the screen's
 * buttons. Tapping next runs login, which checks the agreement box, requests storage permission,
 * then posts the username and password. A returned token is stored through LoginUtil before
 * refreshInfo fetches the user profile. Once the profile is saved, every activity in ActivityStack
 * is finished and MainActivity opens. Both requests are disposed on ON_DESTROY.
 */
package com.miterix.module_main.ui.activity.login;

import android.Manifest;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.base.WebViewActivity;
import com.miterix.library_common.bean.TokenInfo;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.ActivityStack;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.view.ClearEditText;
import com.miterix.library_common.view.PasswordEditText;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.MainActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

/**
 * 登录页面（密码登录）
 */
public class LoginPwActivity extends MyActivity {

    @BindView(R2.id.et_phone)
    ClearEditText etPhone;
    @BindView(R2.id.et_login_password)
    PasswordEditText etLoginPassword;
    @BindView(R2.id.tv_next)
    AppCompatTextView tvNext;
    @BindView(R2.id.cb_agreement)
    AppCompatCheckBox cbAgreement;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pw;
    }

    @Override
    protected void initView() {
        // Both watchers recompute the button state after every edit, so pasting or deleting text
        // updates it at once.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNextEnabled();
            }
        });
        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNextEnabled();
            }
        });
    }

    private void setNextEnabled() {
        // Only length is checked, not content. An 11-digit phone with a 7-character password keeps
        // the button disabled, while 11 letters and 8 spaces would enable it.
        tvNext.setEnabled(etPhone.getText().toString().length() == 11 && etLoginPassword.getText().toString().length() >= 8);
    }

    @OnClick({R2.id.tv_next, R2.id.tv_forget, R2.id.tv_code_login, R2.id.tv_agreement_user, R2.id.tv_agreement_privacy, R2.id.tv_agreement_cmcc})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // R2 ids appear in the annotations and R ids in these comparisons; in a library module R
        // ids are not constants, so only R2 can be used in annotations.
        if (id == R.id.tv_next) {
            //登录
            login();
        } else if (id == R.id.tv_code_login) {
            //验证码登录
            finish();
        } else if (id == R.id.tv_forget) {
            //忘记密码
            startActivity(PhoneNumActivity.class, new String[]{"tab", "forget"});
        } else if (id == R.id.tv_agreement_user) {
            //用户服务协议
            startActivity(WebViewActivity.class, new String[]{"EXTRA_URL", "http://agreements.example/user-agreement.html"});
        } else if (id == R.id.tv_agreement_privacy) {
            //隐私政策
            startActivity(WebViewActivity.class, new String[]{"EXTRA_URL", "http://agreements.example/privacy-policy.html"});
        } else if (id == R.id.tv_agreement_cmcc) {
            //运营商服务协议
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Without the agreement ticked, the reminder string is shown and no request is made.
        if (!cbAgreement.isChecked()) {
            ToastUtils.show(getString(R.string.ids_agreement_reminder));
            return;
        }
        // 登录请求不依赖授权结果
        new RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean ->
                {
                    // The form fields are sent as username and password, using the raw text with
                    // no trimming.
                    Map<String, Object> body = new ArrayMap<>();
                    body.put("username", etPhone.getText().toString());
                    body.put("password", etLoginPassword.getText().toString());
                    // The call runs on the schedulers chosen by SchedulerProvider. AutoDispose
                    // ends the subscription at ON_DESTROY, so no callback reaches a destroyed
                    // activity.
                    NetWorkManager.getRequest().login(HttpUtil.getFormRequestBody(body))
                            .compose(SchedulerProvider.getInstance().applySchedulers())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new LoadingObserver<TokenInfo>(getActivity()) {
                                @Override
                                protected void onSuccess(TokenInfo data) {
                                    // The token is stored before refreshInfo is called, so the
                                    // profile request is made only after login state is saved.
                                    LoginUtil.login(data);
                                    refreshInfo();
                                }
                            });
                });
    }

    /**
     * 更新用户信息
     */
    private void refreshInfo() {
        // Runs only after a successful login. If this request fails, the screen stays open with
        // the token already stored.
        NetWorkManager.getRequest().getSelfInfo()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<UserInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        LoginUtil.setUserInfo(data);
                        // All activities are finished before MainActivity starts, so going back
                        // from the main screen does not return to any login page.
                        ActivityStack.getInstance().finishAllActivity();
                        startActivity(MainActivity.class);
                    }
                });
    }
}
