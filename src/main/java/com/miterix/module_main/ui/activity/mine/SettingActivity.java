/*
 * Settings menu that opens the safety, privacy and app-info screens and logs the user out.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.utils.ActivityStack;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.login.LoginActivity;

public class SettingActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R2.id.rl_setting_safe, R2.id.rl_setting_secret, R2.id.rl_setting_self, R2.id.rl_setting_quit})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_setting_safe) {
            startActivity(SafeSettingActivity.class);
        } else if (id == R.id.rl_setting_secret) {
            startActivity(SecretSettingActivity.class);
        } else if (id == R.id.rl_setting_self) {
            startActivity(AppInfoActivity.class);
        } else if (id == R.id.rl_setting_quit) {
            // Logout runs in this order: the chat client logs out (true also unbinds the push
            // token), LoginUtil clears the local login, every activity on ActivityStack is
            // finished, and LoginActivity is started last.
            EMClient.getInstance().logout(true);
            LoginUtil.logout();
            ActivityStack.getInstance().finishAllActivity();
            startActivity(LoginActivity.class);
        }
    }
}
