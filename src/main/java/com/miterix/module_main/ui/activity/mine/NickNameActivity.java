/*
 * Edits the user's nickname. The current value arrives as the "nickname" intent extra and fills
 * the input. The toolbar's right action either closes the screen when nothing changed or posts the
 * new name to the server. On success the name is saved locally and pushed to the chat SDK's own
 * user profile, and RESULT_OK is returned to the caller.
 */
package com.miterix.module_main.ui.activity.mine;

import android.app.Activity;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

public class NickNameActivity extends MyActivity {
    @BindView(R2.id.et_name)
    AppCompatEditText etName;
    private String nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void initView() {
        nickname = getIntent().getStringExtra("nickname");
        if (!StringUtils.isEmpty(nickname)) {
            etName.setText(nickname);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRightClick(View v) {
        // Unchanged text finishes without setting a result, so the caller sees a cancel. A missing
        // extra leaves nickname null, and equals(null) is false, so in that case even an empty
        // input is sent.
        if (etName.getText().toString().equals(nickname)) {
            finish();
            return;
        }
        Map map = new ArrayMap<>();
        map.put("nickname", etName.getText().toString());
        NetWorkManager.getRequest().updateUserInfo(HttpUtil.getRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        super.onSuccess(data);
                        LoginUtil.setNickname(etName.getText().toString());
                        // Reads back the value just stored by setNickname; the null callback means
                        // the outcome of the chat update is not observed here.
                        EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.NICKNAME, LoginUtil.getNickname(), null);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });

    }

}
