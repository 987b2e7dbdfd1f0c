package com.miterix.library_common.http.observer;

import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.ResponseModel;

import io.reactivex.disposables.Disposable;

/**
 * 带加载框的接口回调：订阅时显示页面的加载框，收到结果或出错时关闭。
 */
public abstract class LoadingObserver<T> extends HttpObserver<T> {

    private final MyActivity loadingHost;

    public LoadingObserver(MyActivity activity) {
        super(activity);
        loadingHost = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        loadingHost.showLoading();
    }

    /**
     * The dialog is hidden before the result is handed on, so it also goes away when a subclass
     * overrides onSuccess or onFailed without calling super.
     */
    @Override
    public void onNext(ResponseModel<T> response) {
        loadingHost.hideLoading();
        super.onNext(response);
    }

    /**
     * A subclass that overrides onError without calling super leaves the dialog up; it stays
     * cancelable with the back key.
     */
    @Override
    public void onError(Throwable e) {
        loadingHost.hideLoading();
        super.onError(e);
    }
}
