/*
 * Shows a centred dialog with the service phone number from the given ServiceDTO, a text slot that
 * callers fill through setYzm, a cancel button, and a call button that opens the dialer with that
 * number.
 */
package com.miterix.module_main.ui.dailog;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.miterix.library_common.action.AnimAction;
import com.miterix.library_common.action.SingleClick;
import com.miterix.library_common.base.BaseDialog;
import com.miterix.library_common.base.MyBaseActivity;
import com.miterix.library_common.bean.MyStarBean;
import com.miterix.module_main.R;

// 通话客服
public class KfPhoneDialog {
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        // 电话号码
        private AppCompatTextView tvPhone;
        // 填入验证码
        private AppCompatTextView tvYzm;
        // 通话客服数据
        MyStarBean.ServiceDTO dto;

        public Builder(MyBaseActivity baseActivity, MyStarBean.ServiceDTO dto) {
            super(baseActivity);
            this.dto = dto;
            initView();
        }

        private void initView() {
            setContentView(R.layout.dialog_kf_phone);
            // 底部动画
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            // 取消按钮
            setOnClickListener(R.id.tv_cancel);
            // 电话号码
            tvPhone = findViewById(R.id.tv_phone);
            // 填入验证码
            tvYzm = findViewById(R.id.tv_yzm);
            // ACTION_DIAL opens the phone app with the number filled in; the user still places the
            // call there.
            findViewById(R.id.tv_call).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dto.getPhone()))));

            tvPhone.setText(dto.getPhone());

        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // 点击取消
            if (v.getId() == R.id.tv_cancel) {
                // 取消弹窗
                dismiss();
                return;
            }


        }

        /**
         * Only sets the text view; the constructor has already run initView, so tvYzm is bound.
         */
        public void setYzm(String s) {
            tvYzm.setText(s);
        }
    }
}
