/*
 * Shows the installed app's version and opens the user agreement or privacy policy in
 * WebViewActivity. MyActivity supplies the layout through getLayoutId and calls the setup hooks,
 * and ButterKnife sends taps on the two rows to onClick.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.base.WebViewActivity;
import com.miterix.module_main.R;

/**
 * App信息
 */
public class AppInfoActivity extends MyActivity {
    @BindView(R.id.tv_version)
    AppCompatTextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The version name is read from the installed package through AppUtils and shown after the
        // label with a leading v.
        tvVersion.setText("版本号:v"+AppUtils.getAppVersionName());
    }

    @OnClick({R.id.rl_user_agreement, R.id.rl_user_secret})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Each row starts WebViewActivity with its own page address under the EXTRA_URL key; any
        // other view id does nothing.
        if (i == R.id.rl_user_agreement) {
            startActivity(WebViewActivity.class,"EXTRA_URL","http://docs.example/app/useragreement.html");

        } else if (i == R.id.rl_user_secret) {
            startActivity(WebViewActivity.class,"EXTRA_URL","http://docs.example/app/privacypolicy.html");

        }
    }
}
