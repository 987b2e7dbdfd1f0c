package com.miterix.module_main.ui.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;

/**
 * The goods page of a video's cart button. It shows the text extras it is given (a product link
 * is shown as a link); with none it keeps the layout's "no goods" text.
 */
public class GoodsDetailsActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initView() {
        TextView tvUrl = findViewById(R.id.tv_url);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !StringUtils.isEmpty((String) value)) {
                tvUrl.setText((String) value);
            }
        }
    }

    @Override
    protected void initData() {

    }
}
