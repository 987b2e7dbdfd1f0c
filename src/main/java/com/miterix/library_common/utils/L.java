/*
 * Writes debug messages to the Android log, under the fixed tag or one the caller gives.
 */
package com.miterix.library_common.utils;

import android.util.Log;

/**
 * Debug logging.
 */
public class L {
    private static final String TAG = "VideoApp";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
