package com.miterix.module_main.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.miterix.library_common.base.MyActivity;
import com.miterix.module_main.R;

/**
 * Takes the product link of a video being published and returns it as the "ware_url" result.
 */
public class WareUrlActivity extends MyActivity {
    private AppCompatEditText etUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ware_url;
    }

    @Override
    protected void initView() {
        etUrl = findViewById(R.id.et_url);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRightClick(View v) {
        String url = etUrl.getText().toString().trim();
        // An empty field closes the screen with no result, so the caller keeps its state.
        if (!url.isEmpty()) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("ware_url", url));
        }
        finish();
    }
}
