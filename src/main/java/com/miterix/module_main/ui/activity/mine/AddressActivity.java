/*
 * Shows the activity_address layout; both setup hooks are empty, so the screen loads no data and
 * handles no input.
 */
package com.miterix.module_main.ui.activity.mine;

import com.miterix.library_common.base.MyActivity;
import com.miterix.module_main.R;

public class AddressActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
