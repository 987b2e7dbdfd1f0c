/*
 * Builds dialogs from a layout through chained setters on a nested Builder, and shows them as a
 * BaseDialog. The Builder inflates the content at once and keeps the window options in fields. On
 * the first show() it turns them into one dialog whose window takes the layout's size plus the
 * chosen gravity, animation and dim setting. Later show() calls reuse that dialog, so options set
 * after the first show are not applied. Clicks on ids registered through setOnClickListener all
 * land in the Builder's onClick, which subclasses override.
 */
package com.miterix.library_common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

/**
 * 对话框基类，通过 Builder 构建。
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * The content is inflated as soon as it is set, so subclasses can look up views in their
     * constructor. show() builds the dialog once and shows that same dialog every time, so the
     * views and their state last between shows.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        /**
         * Serves as the inflater context, the dialog's context and the starter of activities, so
         * the dialog belongs to this activity's window.
         */
        private final Activity mActivity;
        private View mContentView;
        /**
         * Null until the first show(); created once and kept, so dismiss() and later shows act on
         * the same dialog.
         */
        private BaseDialog mDialog;

        /**
         * Stays 0 unless setAnimStyle is called, and createDialog passes it to setWindowAnimations
         * as is.
         */
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /**
         * The layout's own width and height become the window's size.
         */
        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout parent without attaching gives the root
            // view layout params built from its layout_width and layout_height; createDialog reads
            // them back to size the window. A second call replaces the view that findViewById
            // searches.
            mContentView = LayoutInflater.from(mActivity).inflate(id, new FrameLayout(mActivity), false);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // Requires setContentView to have run first, since mContentView is the view searched.
            return mContentView.findViewById(id);
        }

        /**
         * A window animation style, see AnimAction.
         */
        public B setAnimStyle(int styleRes) {
            mAnimStyle = styleRes;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return (B) this;
        }

        /**
         * Clicks on these views go to onClick.
         */
        public B setOnClickListener(@IdRes int... ids) {
            // Each id must exist in the content view, because the lookup result is used without a
            // null check.
            for (int id : ids) {
                findViewById(id).setOnClickListener(this);
            }
            return (B) this;
        }

        @Override
        public void onClick(View v) {
        }

        public void show() {
            if (mDialog == null) {
                mDialog = createDialog();
            }
            mDialog.show();
        }

        private BaseDialog createDialog() {
            BaseDialog dialog = new BaseDialog(mActivity);
            // Must come before setContentView on the next line, as window features are fixed once
            // content is set.
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            // These are the params made by the inflation in setContentView, so passing them keeps
            // the layout's own width and height.
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            dialog.setContentView(mContentView, params);
            // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so it goes first.
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setCancelable(mCancelable);
            Window window = dialog.getWindow();
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width and height may be MATCH_PARENT or WRAP_CONTENT constants as well as pixel
            // sizes; setLayout takes both.
            window.setLayout(params.width, params.height);
            window.setGravity(mGravity);
            window.setWindowAnimations(mAnimStyle);
            // Dimming is the dialog window's default, so the flag is only ever cleared here, never
            // set.
            if (!mBackgroundDimEnabled) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }

        public void dismiss() {
            // Does nothing before the first show().
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public Activity getActivity() {
            return mActivity;
        }

        public void startActivity(Class<? extends Activity> clazz) {
            mActivity.startActivity(new Intent(mActivity, clazz));
        }

        public void startActivity(Intent intent) {
            mActivity.startActivity(intent);
        }
    }
}
