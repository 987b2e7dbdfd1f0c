/*
 * Confirms account deletion with an SMS code. The phone number comes from the stored login info
 * and is shown masked, and a tap on the countdown view requests a code for that number. The next
 * button, enabled only at six characters, submits the code. The tab field picks what next does;
 * initView sets it to "auth", which leads to the deletion request. A successful deletion logs out
 * of the chat SDK, clears local user data, finishes the activity stack and opens the login screen.
 */
package com.miterix.module_main.ui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.ActivityStack;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.library_common.view.CountdownView;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.login.LoginActivity;
import com.miterix.module_main.ui.activity.login.LoginSetPwActivity;
import com.miterix.module_main.ui.activity.login.PhoneNumActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

public class NoteAwayActivity extends MyActivity {
    @BindView(R2.id.tv_next)
    AppCompatTextView tvNext;
    @BindView(R2.id.et_code)
    AppCompatEditText etCode;
    @BindView(R2.id.et_phone)
    AppCompatTextView etPhone;
    @BindView(R2.id.cv_code)
    CountdownView cvCode;
    private String tab;
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_away;
    }

    @Override
    protected void initView() {
        tab = "auth";
        phoneNum = LoginUtil.getPhone();
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables next only at exactly six characters: "12345" disables it, "123456"
                // enables it, and a seventh character disables it again.
                tvNext.setEnabled(s.toString().length() == 6);
            }
        });
    }

    @Override
    protected void initData() {
        // The number can be absent from the stored login info; in that case the field is simply
        // left unfilled.
        if (phoneNum != null) {
            etPhone.setText(StringUtils.secretCellphone(phoneNum));
        }
    }

    @Override
    @OnClick({R2.id.cv_code, R2.id.tv_next})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cv_code) {
            sendCode();
        } else if (id == R.id.tv_next) {
            // "forget" opens password setup and "changePhone" updates the phone number. Any other
            // value, including the "auth" set in initView, sends the deletion request.
            if (!StringUtils.isEmpty(tab) && tab.equals("forget")) {
                // For a password reset the code is not checked on this screen; it is passed with
                // the phone number to the set-password screen.
                startActivity(LoginSetPwActivity.class,
                        "authCode", etCode.getText().toString(),
                        "phoneNum", phoneNum);
            } else if (!StringUtils.isEmpty(tab) && tab.equals("changePhone")) {
                updatePhone(etCode.getText().toString());
            } else {
                noteAway();
            }
        }
    }

    /**
     * Sends the typed code and the stored phone number. On success the phone-number entry screen
     * is finished from the activity stack, along with this one.
     */
    private void updatePhone(String code) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("authCode", etCode.getText().toString());
        map.put("telephone", phoneNum);
        NetWorkManager.getRequest().updatePhone(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        ActivityStack.getInstance().finish(PhoneNumActivity.class);
                        finish();
                    }
                });
    }


    /**
     * Only the success callback acts, so the local logout steps run only after the server accepts
     * the code.
     */
    private void noteAway() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("code", etCode.getText().toString());
        NetWorkManager.getRequest().noteAway(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        toast("账号注销成功");
                        //退出环信
                        EMClient.getInstance().logout(true);
                        //清除本地用户信息
                        LoginUtil.logout();
                        // Order matters: the stack is finished first and the login screen is
                        // started after, which keeps the new screen out of the activities being
                        // finished.
                        ActivityStack.getInstance().finishAllActivity();
                        startActivity(LoginActivity.class);
                    }
                });
    }

    /**
     * Requests a code for the stored number with the same "auth" scene that tab holds. The
     * countdown starts only in onSuccess, so a failed send does not start it.
     */
    private void sendCode() {
        NetWorkManager.getRequest().sendPhoneCode(phoneNum, "auth")
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        super.onSuccess(data);
                        toast(R.string.common_code_send_hint);
                        cvCode.start();
                    }
                });

    }
}
