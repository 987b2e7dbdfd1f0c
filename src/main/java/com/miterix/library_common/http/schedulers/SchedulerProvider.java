/*
 * A single shared provider whose applySchedulers result is passed to compose on a request
 * observable before an observer subscribes.
 */
package com.miterix.library_common.http.schedulers;

import com.miterix.library_common.bean.ResponseModel;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度：请求在 io 线程执行，结果回到主线程，回调里可以直接操作界面。
 */
public class SchedulerProvider {

    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Generic per call, so one instance serves every response type; observeOn moves only the
     * downstream callbacks, not the request.
     */
    public <T> ObservableTransformer<ResponseModel<T>, ResponseModel<T>> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
