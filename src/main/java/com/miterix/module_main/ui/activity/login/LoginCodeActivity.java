/*
 * Verifies the SMS code sent to a phone and acts on it according to the screen it came from.
 * initView reads the extras and wires the code field, which enables next at exactly six
 * characters. initData shows the masked number and starts the resend countdown. Every request is
 * tied to ON_DESTROY through AutoDispose, so it is dropped when the activity is destroyed. The
 * login path chains two requests, storing the token, then the profile, before it clears the stack
 * and opens MainActivity.
 */
package com.miterix.module_main.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.base.WebViewActivity;
import com.miterix.library_common.bean.TokenInfo;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.http.HttpConfig;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.ActivityStack;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.library_common.view.CountdownView;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.MainActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

/**
 * Takes the SMS code sent to the "phoneNum" extra. By the "tab" extra the code then logs in (no
 * tab), leads to setting a new password ("forget") or changes the account's phone
 * ("changePhone").
 */
public class LoginCodeActivity extends MyActivity {
    /**
     * Ids come from R2 because annotations need constants; onClick compares with R ids at runtime,
     * which in a library module are not constants, so it uses an if chain and not a switch.
     */
    @BindView(R2.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R2.id.tv_phone)
    AppCompatTextView tvPhone;
    @BindView(R2.id.et_code)
    AppCompatEditText etCode;
    @BindView(R2.id.cv_code)
    CountdownView cvCode;
    @BindView(R2.id.tv_next)
    AppCompatTextView tvNext;
    @BindView(R2.id.tv_agreement_user)
    AppCompatTextView tvAgreementUser;
    @BindView(R2.id.tv_agreement_privacy)
    AppCompatTextView tvAgreementPrivacy;
    @BindView(R2.id.tv_agreement_cmcc)
    AppCompatTextView tvAgreementCmcc;
    @BindView(R2.id.cb_agreement)
    AppCompatCheckBox cbAgreement;

    /**
     * Null when the extra is absent; any value but "forget" or "changePhone" takes the login path.
     */
    private String tab;
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initView() {
        tab = getIntent().getStringExtra("tab");
        phoneNum = getIntent().getStringExtra("phoneNum");
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only at exactly 6 characters, so 5 or 7 characters disable it.
                tvNext.setEnabled(s.toString().length() == 6);
            }
        });
        // The watcher fires only on a change, so the empty field's start state is set here.
        tvNext.setEnabled(false);
    }

    @Override
    protected void initData() {
        // Without the extra the phone text is left as laid out; otherwise the number is shown
        // masked.
        if (phoneNum != null) {
            tvPhone.setText(StringUtils.secretCellphone(phoneNum));
        }
        // The previous screen has just sent a code, so a resend waits for the countdown.
        cvCode.start();
    }

    @OnClick({R2.id.cv_code, R2.id.tv_next, R2.id.tv_agreement_user, R2.id.tv_agreement_privacy, R2.id.tv_agreement_cmcc})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cv_code) {
            sendCode();
        } else if (id == R.id.tv_next) {
            // The code is not checked here; it goes on with the phone as extras to
            // LoginSetPwActivity.
            if ("forget".equals(tab)) {
                startActivity(LoginSetPwActivity.class,
                        "authCode", etCode.getText().toString(),
                        "phoneNum", phoneNum);
            } else if ("changePhone".equals(tab)) {
                updatePhone();
            } else {
                login();
            }
        } else if (id == R.id.tv_agreement_user) {
            startActivity(WebViewActivity.class, "EXTRA_URL", HttpConfig.UserAgreementUrl);
        } else if (id == R.id.tv_agreement_privacy) {
            startActivity(WebViewActivity.class, "EXTRA_URL", HttpConfig.PrivacyAgreementUrl);
        } else if (id == R.id.tv_agreement_cmcc) {
            //运营商服务协议
        }
    }

    /**
     * Sends the code again, of the same kind PhoneNumActivity sent.
     */
    private void sendCode() {
        // Only "forget" asks for the forget kind; login and "changePhone" both ask for "auth".
        NetWorkManager.getRequest().sendPhoneCode(phoneNum, "forget".equals(tab) ? "forget" : "auth")
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        super.onSuccess(data);
                        toast(R.string.common_code_send_hint);
                        // The countdown restarts only after the server accepts the send.
                        cvCode.start();
                    }
                });
    }

    private void updatePhone() {
        // Form fields for the phone change: the typed code and the new number.
        Map<String, Object> map = new ArrayMap<>();
        map.put("authCode", etCode.getText().toString());
        map.put("telephone", phoneNum);
        NetWorkManager.getRequest().updatePhone(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        // The number is stored locally only after the server accepts the change.
                        LoginUtil.setPhone(phoneNum);
                        // PhoneNumActivity is closed too, so going back does not return to it.
                        ActivityStack.getInstance().finish(PhoneNumActivity.class);
                        finish();
                    }
                });
    }

    /**
     * Logs in with the code; the session is then stored as after a password login.
     */
    private void login() {
        // Only the login path checks the agreement box; the forget and changePhone paths do not.
        if (!cbAgreement.isChecked()) {
            ToastUtils.show(getString(R.string.ids_agreement_reminder));
            return;
        }
        Map<String, Object> body = new ArrayMap<>();
        body.put("telephone", phoneNum);
        body.put("authCode", etCode.getText().toString());
        NetWorkManager.getRequest().authCodeLogin(HttpUtil.getFormRequestBody(body))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<TokenInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(TokenInfo data) {
                        // The token is stored first, and then the profile is fetched.
                        LoginUtil.login(data);
                        refreshInfo();
                    }
                });
    }

    private void refreshInfo() {
        NetWorkManager.getRequest().getSelfInfo()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<UserInfo>(getActivity()) {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        LoginUtil.setUserInfo(data);
                        // Clearing the activities tracked by ActivityStack before opening
                        // MainActivity means back from it does not return to the login screens.
                        ActivityStack.getInstance().finishAllActivity();
                        startActivity(MainActivity.class);
                    }
                });
    }
}
