/*
 * Holds the running Application in a static field, set in onCreate, so code without a Context can
 * reach it.
 */
package com.miterix.library_common.base;

import android.app.Application;

/**
 * Application 基类，提供全局的实例。
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
