/*
 * Shows a centred picker between two genders, coded 1 and 2, and hands the chosen code to a
 * listener when the user confirms. The constructor turns an incoming 0 into 1 and paints the
 * starting selection. Tapping either option only updates mGender and the two images, and nothing
 * is reported until finish is tapped.
 */
package com.miterix.module_main.ui.dailog;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.miterix.library_common.action.AnimAction;
import com.miterix.library_common.action.SingleClick;
import com.miterix.library_common.base.BaseDialog;
import com.miterix.module_main.R;

public class GenderDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        //基类
        private AppCompatActivity myActivity;

        //性别
        private int mGender;

        //回调
        private OnListener mListener;

        //男
        private AppCompatImageView ivMan;

        //女
        private AppCompatImageView ivWoman;

        //点击监听
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Cancelling and touch-outside are both turned off, so the code here closes the dialog
         * only through the cancel or finish buttons.
         */
        public Builder(AppCompatActivity activity, int gender) {
            super(activity);
            // 记录基类
            myActivity = activity;
            // 添加弹窗布局
            setContentView(R.layout.dialog_gender);
            // 底部动画
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // 获取view
            ivMan = findViewById(R.id.iv_man);
            ivWoman = findViewById(R.id.iv_woman);
            // 记录性别 如果本来是 0 则默认男
            if (gender == 0)
                gender = 1;
            // A gender of 0 is shown and returned as 1; any other value is kept as given.
            mGender = gender;
            setGender(gender);
            // 添加点击事件
            setOnClickListener(R.id.ll_man, R.id.ll_woman, R.id.tv_cancel, R.id.tv_finish);
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // 选择男性
            if (v.getId() == R.id.ll_man) {
                // 记录性别
                mGender = 1;
                // 更改图片
                setGender(mGender);
                return;
            }
            // 选择女性
            if (v.getId() == R.id.ll_woman) {
                // 记录性别
                mGender = 2;
                setGender(mGender);
                return;
            }
            // 点击取消
            if (v.getId() == R.id.tv_cancel) {
                // 取消弹窗
                dismiss();
                return;
            }
            //点击确定
            if (v.getId() == R.id.tv_finish) {
                //传回性别
                mListener.setGender(mGender);
                // Cancel closes without calling the listener. Finish first reports the current
                // mGender and then closes; if no option was tapped, that is the starting value.
                dismiss();
            }
        }

        // 更改性别
        private void setGender(int gender) {
            // Codes 1 and 2 swap which image gets the _h drawable and which gets _n; any other
            // code leaves both images as they were.
            switch (gender) {
                case 1:
                    ivMan.setImageResource(R.drawable.ic_mine_gender_bt_bg_seleter_h);
                    ivWoman.setImageResource(R.drawable.ic_mine_gender_bt_bg_seleter_n);
                    return;
                case 2:
                    ivMan.setImageResource(R.drawable.ic_mine_gender_bt_bg_seleter_n);
                    ivWoman.setImageResource(R.drawable.ic_mine_gender_bt_bg_seleter_h);
            }
        }

        // 回调
        public interface OnListener {

            /**
             * It has an empty default body, so a listener that does not override it still compiles
             * and ignores the result.
             */
            default void setGender(int gender) {
            }
        }
    }
}
