/*
 * Account security menu. The set-password row is shown only when the stored login info reports no
 * password, that is, when getHasPassword() returns 0. Each of the four rows opens its screen
 * through one shared click handler.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.login.LoginSetPwActivity;
import com.miterix.module_main.ui.activity.login.PhoneNumActivity;
import com.miterix.module_main.ui.activity.login.RevisePwActivity;

public class SafeSettingActivity extends MyActivity {
    @BindView(R2.id.rl_setting_password)
    RelativeLayout rlSettingPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_setting;
    }

    @Override
    protected void initView() {
        // Any value other than 0 hides the row with GONE, so the row takes no space in the layout.
        if (LoginUtil.getHasPassword() == 0) {
            rlSettingPassword.setVisibility(View.VISIBLE);
        } else {
            rlSettingPassword.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R2.id.rl_setting_password, R2.id.rl_setting_revise_pw, R2.id.rl_setting_phone, R2.id.rl_note_away})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_setting_password) {
            startActivity(LoginSetPwActivity.class);
        } else if (id == R.id.rl_setting_revise_pw) {
            startActivity(RevisePwActivity.class);
        } else if (id == R.id.rl_setting_phone) {
            // This is the only row that passes an extra; the other screens open with none.
            startActivity(PhoneNumActivity.class, "tab", "changePhone");
        } else if (id == R.id.rl_note_away) {
            startActivity(NoteAwayActivity.class);
        }
    }
}
