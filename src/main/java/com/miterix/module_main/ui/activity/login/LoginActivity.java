package com.miterix.module_main.ui.activity.login;

import android.view.View;

import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.base.WebViewActivity;
import com.miterix.library_common.http.HttpConfig;
import com.miterix.module_main.R;

/**
 * The login landing screen, opened when there is no session. It leads to SMS code login
 * (PhoneNumActivity without a tab) and to password login. Back closes it, which leaves the app.
 */
public class LoginActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_code_login).setOnClickListener(this);
        findViewById(R.id.tv_pw_login).setOnClickListener(this);
        findViewById(R.id.tv_agreement_user).setOnClickListener(this);
        findViewById(R.id.tv_agreement_privacy).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_code_login) {
            startActivity(PhoneNumActivity.class);
        } else if (id == R.id.tv_pw_login) {
            startActivity(LoginPwActivity.class);
        } else if (id == R.id.tv_agreement_user) {
            startActivity(WebViewActivity.class, "EXTRA_URL", HttpConfig.UserAgreementUrl);
        } else if (id == R.id.tv_agreement_privacy) {
            startActivity(WebViewActivity.class, "EXTRA_URL", HttpConfig.PrivacyAgreementUrl);
        }
    }
}
