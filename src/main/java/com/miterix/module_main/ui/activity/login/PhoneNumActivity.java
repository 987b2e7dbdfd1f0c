/*
 * Runs the phone-number step of login, forgot-password and change-phone flows, picking the mode
 * from the "tab" intent extra. initView adjusts the title, hint and links for the chosen mode and
 * enables Next only for 11-character input. A Next click validates the number and calls sendCode.
 * sendCode requests a verification code whose type depends on tab, then opens LoginCodeActivity
 * with the mode, the number and any code returned in the response. The other clicks open password
 * login, this same screen in forget mode, or the agreement pages in WebViewActivity.
 */
package com.miterix.module_main.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.base.WebViewActivity;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class PhoneNumActivity extends MyActivity {

    @BindView(R2.id.et_phone)
    AppCompatEditText etPhone;
    @BindView(R2.id.tv_pw_login)
    AppCompatTextView tvPwLogin;
    @BindView(R2.id.tv_forget)
    AppCompatTextView tvForget;
    @BindView(R2.id.tv_next)
    AppCompatTextView tvNext;
    @BindView(R2.id.tv_title)
    AppCompatTextView tvTitle;

    /**
     * Mode from the "tab" extra. Null or an unrecognised value means plain login. It is read in
     * initView and sendCode and passed on unchanged to LoginCodeActivity.
     */
    private String tab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_num;
    }

    @Override
    protected void initView() {
        tab = getIntent().getStringExtra("tab");
        // The isEmpty check comes before equals, so a missing extra falls through to login mode
        // with no exception. Forget mode hides the password-login and forgot-password links, since
        // both lead away from this flow.
        if (!StringUtils.isEmpty(tab) && tab.equals("forget")) {
            tvPwLogin.setVisibility(View.GONE);
            tvForget.setVisibility(View.GONE);
            tvTitle.setText("忘记密码");
        } else if (!StringUtils.isEmpty(tab) && tab.equals("changePhone")) {
            tvPwLogin.setVisibility(View.GONE);
            tvForget.setVisibility(View.GONE);
            tvTitle.setText("更换手机号");
            etPhone.setHint("请输入更换的手机号");
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only checks length: exactly 11 characters enables Next, while 10 or 12
                // disable it. Characters are not checked here, so "1380013800a" still enables the
                // button, and the format check happens on click.
                tvNext.setEnabled(s.toString().length() == 11);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R2.id.tv_next, R2.id.tv_pw_login, R2.id.tv_forget, R2.id.tv_agreement_user, R2.id.tv_agreement_privacy, R2.id.tv_agreement_cmcc})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_next) {
            // This is the real validation. Input that passed the length gate but fails
            // isPhoneValid shows a toast and never reaches sendCode.
            if (!StringUtils.isPhoneValid(etPhone.getText().toString())) {
                ToastUtils.show("请输入正确的手机号!");
                return;
            }

            sendCode();

        } else if (i == R.id.tv_pw_login) {
            startActivity(LoginPwActivity.class);

        } else if (i == R.id.tv_forget) {
            // Opens a new instance of this activity with tab="forget" while the current one stays
            // open underneath.
            startActivity(PhoneNumActivity.class, new String[]{"tab", "forget"});

        } else if (i == R.id.tv_agreement_user) {
            startActivity(WebViewActivity.class, new String[]{"EXTRA_URL", "http://legal.example/docs/user-agreement.html"});

        } else if (i == R.id.tv_agreement_privacy) {
            startActivity(WebViewActivity.class, new String[]{"EXTRA_URL", "http://legal.example/docs/privacy-policy.html"});

        } else if (i == R.id.tv_agreement_cmcc) {

        }
    }

    private void sendCode() {
        // Only "forget" maps to the "forget" code type. Every other mode, including null and
        // "changePhone", sends "auth": tab=null gives "auth", and tab="changePhone" gives "auth".
        NetWorkManager.getRequest()
                .sendPhoneCode(etPhone.getText().toString(), !"forget".equals(tab) ? "auth" : "forget")
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        super.onSuccess(data);
                        toast(R.string.common_code_send_hint);
                        // The extras are key/value pairs. "code" is the response's "data" member
                        // as a string, or "" when the response has no such member.
                        startActivity(LoginCodeActivity.class, new String[]{"tab", tab, "phoneNum", etPhone.getText().toString(), "code", data.get("data") != null ? data.get("data").getAsString() : ""});
                    }
                });
    }
}
