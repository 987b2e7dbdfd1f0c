/*
 * Shows a panel that slides in from the right with the user's avatar, name and ID, plus four rows
 * that each close the panel and open another screen. setData fills the profile part and hides the
 * invite row when the invite status is 0.
 */
package com.miterix.module_main.ui.dailog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.miterix.library_common.action.AnimAction;
import com.miterix.library_common.action.SingleClick;
import com.miterix.library_common.base.BaseDialog;
import com.miterix.library_common.base.MyBaseActivity;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.module_main.R;
import com.miterix.module_main.ui.activity.conduct.InviteActivity;
import com.miterix.module_main.ui.activity.conduct.MyInviteActivity;
import com.miterix.module_main.ui.activity.mine.CustomActivity;
import com.miterix.module_main.ui.activity.mine.SettingActivity;

public final class SettingDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        // 用户头像
        private final ImageView ivIcon;
        // 用户名
        private final AppCompatTextView tvName;
        // 用户id
        private final AppCompatTextView tvId;
        // 邀请好友
        private final RelativeLayout rlInvite;

        /**
         * The view fields are final and bound here, so setData can be called at any time after
         * construction.
         */
        public Builder(MyBaseActivity baseActivity) {
            super(baseActivity);
            setContentView(R.layout.dialog_setting);
            setAnimStyle(AnimAction.RIGHT);
            setGravity(Gravity.RIGHT);
            setCancelable(true);
            // 用户头像
            ivIcon = findViewById(R.id.iv_icon);
            // 用户名
            tvName = findViewById(R.id.tv_name);
            // 用户id
            tvId = findViewById(R.id.tv_id);
            // 邀请好友按钮
            rlInvite = findViewById(R.id.rl_invite);
            // 自定义
            setOnClickListener(R.id.rl_custom);
            // 设置
            setOnClickListener(R.id.rl_setting);
            // 邀请好友
            setOnClickListener(R.id.rl_invite);
            // 我的邀请
            setOnClickListener(R.id.rl_my_invite);

        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // 自定义
            if (v.getId() == R.id.rl_custom) {
                // Each row dismisses the panel before starting its activity, so the panel is
                // already closed when the user comes back from that screen.
                dismiss();
                startActivity(CustomActivity.class);
                return;
            }
            //设置
            if (v.getId() == R.id.rl_setting) {
                dismiss();
                startActivity(SettingActivity.class);
                return;
            }
            //邀请好友
            if (v.getId() == R.id.rl_invite) {
                dismiss();
                startActivity(InviteActivity.class);
                return;
            }
            //我的邀请
            if (v.getId() == R.id.rl_my_invite) {
                dismiss();
                startActivity(MyInviteActivity.class);
                return;
            }
        }

        //设置用户数据
        public void setData(UserInfo data) {
            // Glide ties the load to the host activity and shows the default avatar while the icon
            // loads.
            Glide.with(getActivity())
                    .load(data.getIcon())
                    .placeholder(R.drawable.ease_default_avatar)
                    .into(ivIcon);
            tvName.setText(data.getNickname());
            // The identify value gets an "ID:" prefix, so 1024 shows as ID:1024. After that, the
            // invite row is shown for any invite status except 0.
            tvId.setText("ID:" + data.getIdentify());
            // 判断是否支持这个邀请好友
            rlInvite.setVisibility(data.getInviteStatus() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
