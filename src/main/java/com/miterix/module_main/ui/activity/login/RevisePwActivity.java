/*
 * Changes the signed-in user's password from an old password and a new one entered twice. Each of
 * the three fields' text watchers calls setNextEnabled, which enables Next only when all three
 * fields hold at least 8 characters. Next then checks that both new entries match before
 * setRevisePw posts the old and new passwords as a form body. On success it calls
 * finishAllActivity on ActivityStack and opens MainActivity. The other clicks open the
 * forgot-password flow or the agreement pages.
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
import com.miterix.library_common.view.PasswordEditText;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.MainActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

public class RevisePwActivity extends MyActivity {

    @BindView(R2.id.et_old_password)
    PasswordEditText etOldPassword;
    @BindView(R2.id.et_login_password)
    PasswordEditText etLoginPassword;
    @BindView(R2.id.et_login_password2)
    PasswordEditText etLoginPassword2;
    @BindView(R2.id.tv_next)
    AppCompatTextView tvNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revise_pw;
    }

    @Override
    protected void initView() {
        // The three watchers share setNextEnabled, so an edit in any field re-evaluates the
        // combined condition instead of just its own field.
        etOldPassword.addTextChangedListener(new TextWatcher() {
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

    /**
     * All three lengths must be 8 or more: 8, 8 and 8 enables Next, while 8, 8 and 7 disables it.
     * Content is not compared here.
     */
    private void setNextEnabled() {
        tvNext.setEnabled(etOldPassword.getText().toString().length() >= 8
                && etLoginPassword.getText().toString().length() >= 8
                && etLoginPassword2.getText().toString().length() >= 8);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R2.id.tv_next, R2.id.tv_agreement_user, R2.id.tv_agreement_privacy, R2.id.tv_agreement_cmcc, R2.id.tv_forget})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_next) {
            // Only the two new-password entries are compared. The old password is sent as typed
            // and checked by the server alone.
            if (etLoginPassword.getText().toString().equals(etLoginPassword2.getText().toString())) {
                setRevisePw(etLoginPassword.getText().toString());
            } else {
                toast("两次密码输入不一致!");
            }

        } else if (i == R.id.tv_forget) {
            // Starts PhoneNumActivity in forget mode, which requests a "forget" code instead of
            // "auth".
            startActivity(PhoneNumActivity.class, new String[]{"tab", "forget"});

        } else if (i == R.id.tv_agreement_user) {
            startActivity(WebViewActivity.class, new String[]{"EXTRA_URL", "http://legal.example/docs/user-agreement.html"});

        } else if (i == R.id.tv_agreement_privacy) {
            startActivity(WebViewActivity.class, new String[]{"EXTRA_URL", "http://legal.example/docs/privacy-policy.html"});

        } else if (i == R.id.tv_agreement_cmcc) {

        }
    }

    private void setRevisePw(String pw) {
        // The keys oldPassword and newPassword are the form field names, and HttpUtil turns the
        // map into the request body.
        Map<String, Object> map = new ArrayMap<>();
        map.put("oldPassword", etOldPassword.getText().toString());
        map.put("newPassword", pw);
        // The call is bound to ON_DESTROY, like the code request, so no success handling runs
        // after this screen is destroyed.
        NetWorkManager.getRequest().updatePw(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        toast("密码修改成功");

                        // ActivityStack is cleared first and MainActivity is started afterwards
                        // from this activity's context.
                        ActivityStack.getInstance().finishAllActivity();
                        startActivity(MainActivity.class);
                    }
                });
    }
}
