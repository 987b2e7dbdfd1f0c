/*
 * Lets the user submit an invite code. Tapping tvUp calls upData, which puts the edit text's
 * content under the form key "code" and posts it through NetWorkManager's invite request. The
 * request runs on the schedulers from SchedulerProvider and is disposed when the activity reaches
 * ON_DESTROY. Success shows a toast and closes the page, while a failed response or a stream error
 * shows the same failure toast and keeps the page open.
 */
package com.miterix.module_main.ui.activity.conduct;

import android.util.ArrayMap;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

/**
 * @Desc: 邀请码-页面
 */
public class InviteActivity extends MyActivity {

    @BindView(R2.id.et_invite)
    AppCompatEditText etInvite;
    @BindView(R2.id.tv_up)
    QMUILinkTextView tvUp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initView() {
        tvUp.setOnClickListener(v -> upData());

    }

    private void upData() {
        Map<String, Object> map = new ArrayMap<>();
        // The text is sent exactly as typed, including an empty string; nothing is checked before
        // the request.
        map.put("code", etInvite.getText().toString());
        NetWorkManager.getRequest().invite(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(getActivity(),
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        toast("提交成功");
                        // The page closes only from onSuccess, so the user stays on it to retry
                        // after either failure path.
                        finish();
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        toast("提交失败");

                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("提交失败");

                    }
                });
    }

    @Override
    protected void initData() {

    }
}
