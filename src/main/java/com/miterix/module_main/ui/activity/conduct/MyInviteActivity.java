/*
 * Shows the user's own invite code and an image that Glide loads from the download URL kept by
 * LoginUtil. Both values are read from LoginUtil each time initData runs, and initView sets
 * nothing up.
 */
package com.miterix.module_main.ui.activity.conduct;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

/**
 * @Desc: 我的邀请--页面
 */
public class MyInviteActivity extends MyActivity {

    @BindView(R2.id.tv_num_invite)
    QMUILinkTextView tvNumInvite;
    @BindView(R2.id.iv_invite)
    AppCompatImageView ivInvite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvNumInvite.setText(LoginUtil.getInviteCode());
        // Glide is tied to this activity, so the load is dropped if the page is destroyed.
        Glide.with(getActivity())
                .load(LoginUtil.getAppDownloadUrl())
                .into(ivInvite);
    }
}
