/*
 * Password-setting screen that serves two paths, picked by the authCode extra. With no code it
 * sets a password through setPw; with a code it resets the password for the phone number passed
 * alongside. Text watchers enable the finish button once both fields hold at least 8 characters,
 * and the match between the fields is checked only on tap. On success, either request logs out,
 * finishes every activity in ActivityStack and opens LoginActivity.
 */
package com.miterix.module_main.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.base.WebViewActivity;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.ActivityStack;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.library_common.view.PasswordEditText;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

/**
 * 设置密码页面
 */
public class LoginSetPwActivity extends MyActivity {

    @BindView(R2.id.et_login_password)
    PasswordEditText etLoginPassword;
    @BindView(R2.id.et_login_password2)
    PasswordEditText etLoginPassword2;
    @BindView(R2.id.tv_next)
    AppCompatTextView tvNext;
    /**
     * Read from the intent extras in initView. Whether it is empty, tested with
     * StringUtils.isEmpty, decides between setPw and forgetPw.
     */
    private String authCode;
    /**
     * Sent as telephone, and only on the forgetPw path.
     */
    private String phoneNum;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_set_pw;
    }

    @Override
    protected void initView() {
        authCode = getIntent().getStringExtra("authCode");
        phoneNum = getIntent().getStringExtra("phoneNum");
        // Each watcher re-evaluates the button after every edit, so a change to either field
        // updates it.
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
        etLoginPassword2.addTextChangedListener(new TextWatcher() {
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
        // Both lengths must reach 8, so 8 and 7 characters leave the button off. Equality is not
        // checked here: "abcdefgh" and "abcdefgi" enable it, and the mismatch toast appears only
        // on tap.
        tvNext.setEnabled(etLoginPassword.getText().toString().length() >= 8 && etLoginPassword2.getText().toString().length() >= 8);
    }

    @OnClick({R2.id.tv_next, R2.id.tv_agreement_user, R2.id.tv_agreement_privacy, R2.id.tv_agreement_cmcc})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            //完成
            //设置密码
            if (etLoginPassword.getText().toString().equals(etLoginPassword2.getText().toString())) {
                // An empty authCode means no code was passed, so only the new password is sent.
                // Otherwise the code and phone number go with it.
                if (StringUtils.isEmpty(authCode)) {
                    setPw(etLoginPassword.getText().toString());
                } else {
                    forgetPw(etLoginPassword.getText().toString());
                }
            } else {
                toast("两次密码输入不一致!");
            }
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
     * 设置密码
     *
     * @param pw 密码
     */
    private void setPw(String pw) {
        Map<String, Object> body = new ArrayMap<>();
        // Only the password is sent; the body does not name the account.
        body.put("password", pw);
        NetWorkManager.getRequest().setPw(HttpUtil.getFormRequestBody(body))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        toast("密码s设置成功");
                        // Login state is cleared after success, then all activities are finished
                        // and LoginActivity is started, so the old session is not reused.
                        LoginUtil.logout();

                        ActivityStack.getInstance().finishAllActivity();
                        startActivity(LoginActivity.class);
                    }
                });
    }

    /**
     * 忘记密码
     *
     * @param pw 密码
     */
    private void forgetPw(String pw) {
        Map<String, Object> body = new ArrayMap<>();
        // The reset body carries the code, the new password and the phone number from the intent.
        // The phone number is null if that extra was absent.
        body.put("authCode", authCode);
        body.put("password", pw);
        body.put("telephone", phoneNum);
        // Bound to ON_DESTROY through AutoDispose, so leaving the screen mid-request stops the
        // success callback from running.
        NetWorkManager.getRequest().forgetPw(HttpUtil.getFormRequestBody(body))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        toast("密码修改成功");
                        LoginUtil.logout();
                        ActivityStack.getInstance().finishAllActivity();
                        startActivity(LoginActivity.class);
                    }
                });
    }
}
