/*
 * Base activity that runs a fixed setup sequence and supplies shared helpers to subclasses.
 * onCreate registers the activity in ActivityStack, sets the layout from getLayoutId, binds
 * ButterKnife views, finds the first TitleBar in the view tree and routes its clicks here, then
 * calls initImmersion, initView and initData in that order. onDestroy hides the loading dialog and
 * unregisters the activity. Helpers include toasts, a loading dialog built on the UI thread, two
 * double-click checks (one shared by all activities, one per activity) and a lazily created
 * TakePhoto that reports back through the empty take* callbacks.
 */
package com.miterix.library_common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.miterix.library_common.utils.ActivityStack;

import butterknife.ButterKnife;

/**
 * 项目中 Activity 的基类：布局、ButterKnife 绑定、标题栏、沉浸式状态栏、吐司、加载框和拍照选图。
 * onCreate 依次执行 getLayoutId、绑定、initImmersion、initView、initData。
 */
public abstract class MyActivity extends MyBaseActivity
        implements View.OnClickListener, OnTitleBarListener, TakePhoto.TakeResultListener {

    /**
     * Two clicks closer than this count as a fast double click.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Static, so the fast-click window is shared by every MyActivity instance and caller; 0 means
     * no click recorded yet.
     */
    private static long sLastClickTime;

    /**
     * Per instance, unlike sLastClickTime; read and written only by isOnDoubleClick.
     */
    private long mLastDoubleClickTime;
    /**
     * Null when the layout has no TitleBar; every use checks for that.
     */
    private TitleBar mTitleBar;
    /**
     * Created by the first showLoading and reused after; only touched inside runOnUiThread.
     */
    private Dialog mLoadingDialog;
    private TakePhoto mTakePhoto;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        // The layout must be set before ButterKnife.bind and the title bar search, which both read
        // the view tree.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // android.R.id.content holds the inflated layout, so the search covers the whole page.
        mTitleBar = findTitleBar(findViewById(android.R.id.content));
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        // Runs after the title bar is found, since initImmersion pads it for the status bar;
        // initView and initData then see bound views.
        initImmersion();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog while the window still exists; runOnUiThread runs the body
        // at once when already on the UI thread.
        hideLoading();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Depth-first in child order: a group's descendants are searched before its later siblings,
     * the first TitleBar met is returned, and null means none.
     */
    private static TitleBar findTitleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TitleBar) {
                return (TitleBar) child;
            }
            if (child instanceof ViewGroup) {
                TitleBar titleBar = findTitleBar((ViewGroup) child);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * 沉浸式状态栏：标题栏让出状态栏的高度
     */
    protected void initImmersion() {
        createStatusBarConfig().init();
        if (mTitleBar != null) {
            ImmersionBar.setTitleBar(this, mTitleBar);
        }
    }

    /**
     * Subclasses override this to change the status bar setup; the default asks for dark status
     * bar text.
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(true);
    }

    /**
     * 透明状态栏、浅色字体，用于全屏视频页
     */
    protected void setStatusBarTransparent() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the window title and the TitleBar text in step.
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    public MyActivity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
        // The title bar's left button closes the page by default.
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    /**
     * Safe from any thread.
     */
    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    /**
     * 显示加载框，可在任意线程调用
     */
    public void showLoading() {
        // The dialog is built and shown on the UI thread whatever thread calls; repeated calls
        // reuse the one dialog.
        runOnUiThread(() -> {
            if (mLoadingDialog == null) {
                mLoadingDialog = new Dialog(this);
                mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mLoadingDialog.setContentView(new ProgressBar(this));
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mLoadingDialog.show();
        });
    }

    /**
     * 关闭加载框，可在任意线程、重复调用
     */
    public void hideLoading() {
        runOnUiThread(() -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * True when called again within FAST_CLICK_INTERVAL of the last call that returned false.
     */
    public static boolean isFastDoubleClick() {
        // elapsedRealtime counts from boot and does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // With calls at 1000 and 1300 ms, the second returns true and leaves sLastClickTime at
        // 1000; a third at 1600 is 600 ms later, so it returns false and records 1600.
        if (sLastClickTime != 0 && now - sLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * True when the previous call was less than interval ms ago, e.g. "press back again to exit".
     */
    protected boolean isOnDoubleClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        // Every call records its time: with interval 2000, presses at 1000 and 2500 ms give false
        // then true, and a third at 4000 is also true.
        boolean doubleClick = mLastDoubleClickTime != 0 && now - mLastDoubleClickTime < interval;
        mLastDoubleClickTime = now;
        return doubleClick;
    }

    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            // Created on first use with this activity as both host and result listener, so results
            // reach the take* methods below.
            mTakePhoto = new TakePhotoImpl(this, this);
        }
        return mTakePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
