package com.miterix.module_main.ui.activity.mine;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Map;

/**
 * Edits the introduction passed in the "introduce" extra and saves it to the server as
 * personalizedSignature.
 */
public class IntroduceActivity extends MyActivity {
    @BindView(R2.id.et_introduce)
    AppCompatEditText etIntroduce;
    private String introduce;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void initView() {
        introduce = getIntent().getStringExtra("introduce");
        // A null or empty extra leaves the field blank.
        if (!StringUtils.isEmpty(introduce)) {
            etIntroduce.setText(introduce);
        }
        etIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over 10 lines: drop the character before the cursor, or cut after line 10
                if (etIntroduce.getLineCount() > 10) {
                    String str = s.toString();
                    int cursor = etIntroduce.getSelectionStart();
                    if (cursor != etIntroduce.getSelectionEnd()) {
                        cursor = -1;
                    }
                    // The cursor must lie strictly inside the text. At 0, at the end, or with a
                    // range selected, the text after the 10th line goes instead, or at least its
                    // last character. For example, "abc" with the cursor at 2 becomes "ac".
                    if (cursor >= str.length() || cursor < 1) {
                        cursor = -1;
                    }
                    if (cursor == -1) {
                        str = str.substring(0, Math.min(s.length() - 1, etIntroduce.getLayout().getLineEnd(9)));
                    } else {
                        str = str.substring(0, cursor - 1) + str.substring(cursor);
                    }
                    // setText fires this watcher again, and the line count is checked once more;
                    // a long paste is cut in one step, not one character per call.
                    etIntroduce.setText(str);
                    // The cursor goes to the end wherever the deletion happened.
                    etIntroduce.setSelection(etIntroduce.getText().length());
                }
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onRightClick(View v) {
        // The untrimmed text is compared with the received value, while the trimmed text is what
        // gets sent. Unchanged text closes the screen with no request and no result.
        if (etIntroduce.getText().toString().equals(introduce)) {
            finish();
            return;
        }
        Map map = new ArrayMap<>();
        map.put("personalizedSignature", etIntroduce.getText().toString().trim());
        NetWorkManager.getRequest().updateUserInfo(HttpUtil.getRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<JsonObject>(getActivity()) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        super.onSuccess(data);
                        // RESULT_OK is set only after the server accepts the change.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
