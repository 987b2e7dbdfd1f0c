package com.miterix.module_main.utils;

import android.content.Context;

import com.miterix.library_common.base.SimpleCallback;

/**
 * Loads the device's videos through the loader that is set.
 */
public class VideoLoadManager {

    private Loader mLoader;

    public void setLoader(Loader loader) {
        mLoader = loader;
    }

    public void load(Context context, SimpleCallback callback) {
        mLoader.load(context, callback);
    }

    /**
     * Delivers the videos to callback.success, possibly more than once.
     */
    public interface Loader {
        void load(Context context, SimpleCallback callback);
    }
}
