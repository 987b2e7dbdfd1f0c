/*
 * Base fragment, typed by its host activity, that inflates its layout once and runs ButterKnife
 * binding, initImmersion, initView and initData only on that first inflate. Later onCreateView
 * calls return the same root view. It repeats the activity helpers: starts with string extras,
 * result callbacks keyed by request codes counted up from FIRST_CALLBACK_REQUEST_CODE in its own
 * map, toasts, finishing the host and a lazily made TakePhoto.
 */
package com.miterix.library_common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

import butterknife.ButterKnife;

/**
 * 项目中 Fragment 的基类，A 为所在的 Activity。首次 onCreateView 依次执行 getLayoutId、绑定、
 * initImmersion、initView、initData。
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment
        implements View.OnClickListener, TakePhoto.TakeResultListener {

    /**
     * Set by the first onCreateView and never cleared.
     */
    private View mRootView;
    private TakePhoto mTakePhoto;
    /**
     * Results of this fragment's own starts come back to its onActivityResult, so it keeps its own
     * map and counter apart from the host's.
     */
    private final SparseArray<MyBaseActivity.OnActivityCallback> mActivityCallbacks = new SparseArray<>();
    private int mNextRequestCode = MyBaseActivity.FIRST_CALLBACK_REQUEST_CODE;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A pager that detaches the fragment gets the same view back: initView runs once per fragment.
        if (mRootView != null) {
            return mRootView;
        }
        // The container only supplies layout params; attachToRoot is false because the fragment
        // manager adds the view.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Binds fields of this fragment using mRootView as the view source.
        ButterKnife.bind(this, mRootView);
        initImmersion();
        initView();
        initData();
        return mRootView;
    }

    /**
     * The host activity sets up the status bar; subclasses add their own title views here.
     */
    protected void initImmersion() {
    }

    /**
     * 透明状态栏、浅色字体，用于全屏视频页
     */
    protected void setStatusBarTransparent() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // Null while the fragment is not attached to an activity.
        return (A) getActivity();
    }

    /**
     * Searches this fragment's layout.
     */
    public <V extends View> V findViewById(@IdRes int id) {
        // Usable only once onCreateView has set mRootView.
        return mRootView.findViewById(id);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * keyValues alternate key and value; each pair is put as a String extra.
     */
    public void startActivity(Class<? extends Activity> clazz, String... keyValues) {
        startActivity(MyBaseActivity.newIntent(getContext(), clazz, keyValues));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, MyBaseActivity.OnActivityCallback callback) {
        // Post-increment: the first call uses 0xF000, the next 0xF001, and each code stays mapped
        // to its callback until its result arrives.
        int requestCode = mNextRequestCode++;
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(new Intent(getContext(), clazz), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        MyBaseActivity.OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Removing before the call keeps a callback from firing twice for one code; codes with no
        // entry go to super instead.
        mActivityCallbacks.remove(requestCode);
        callback.onActivityResult(resultCode, data);
    }

    /**
     * Safe from any thread.
     */
    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * 关闭所在的 Activity
     */
    public void finish() {
        // Ends the host activity, not only this fragment, and needs the fragment to be attached.
        getAttachActivity().finish();
    }

    @Override
    public void onClick(View v) {
    }

    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            // Built with this fragment as host and listener, so results arrive at the take*
            // methods here.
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
