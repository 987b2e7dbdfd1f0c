package com.miterix.library_common.http.observer;

import android.app.Activity;

import com.hjq.toast.ToastUtils;
import com.miterix.library_common.bean.ResponseModel;
import com.miterix.library_common.http.HttpConfig;
import com.miterix.library_common.utils.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口回调：code 为 HttpConfig.SUCCESS_CODE 时走 onSuccess，其余走 onFailed(code, msg)，
 * 网络或解析出错走 onError。失败和出错默认弹出提示。
 */
public abstract class HttpObserver<T> implements Observer<ResponseModel<T>> {

    /**
     * Callers pass the page the request is made for; the default handling needs nothing from it.
     */
    public HttpObserver(Activity activity) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseModel<T> response) {
        if (response.getCode() == HttpConfig.SUCCESS_CODE) {
            onSuccess(response.getData());
        } else {
            onFailed(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        L.d("HttpObserver", String.valueOf(e));
        ToastUtils.show("网络异常，请稍后重试");
    }

    @Override
    public void onComplete() {
    }

    /**
     * data may be null, for example on endpoints whose payload is a JsonObject.
     */
    protected void onSuccess(T data) {
    }

    protected void onFailed(int code, String msg) {
        ToastUtils.show(msg);
    }
}
