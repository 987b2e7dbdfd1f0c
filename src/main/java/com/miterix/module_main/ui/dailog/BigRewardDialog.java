/*
 * Builds a dialog with cancelling turned off that shows one piece of reward text; the one click
 * wired here, tv_cancel, dismisses it.
 */
package com.miterix.module_main.ui.dailog;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.miterix.library_common.action.AnimAction;
import com.miterix.library_common.action.SingleClick;
import com.miterix.library_common.base.BaseDialog;
import com.miterix.library_common.base.MyBaseActivity;
import com.miterix.module_main.R;

public class BigRewardDialog {


    public static final class Builder extends BaseDialog.Builder<Builder> {
        private AppCompatTextView tvContent;
        public Builder(MyBaseActivity baseActivity) {
            super(baseActivity);
            initView();
        }

        private void initView(){
            setContentView(R.layout.dialog_big_reward);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            setOnClickListener(R.id.tv_cancel);

            // Looked up once during construction so setContent can write to it later.
            tvContent = findViewById(R.id.tv_content);

        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_cancel) {
                dismiss();
            }
        }

        /**
         * Returns void rather than the Builder, so unlike the base builder setters it cannot be
         * chained.
         */
        public void setContent(String content){
            tvContent.setText(content);
        }
    }

}
