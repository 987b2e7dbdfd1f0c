package com.miterix.module_main.controller;

import android.view.View;
import android.view.ViewGroup;

public class VideoUtils {

    /**
     * Detaches v from its parent, if it has one, so it can be added to another page.
     */
    public static void removeViewFromParent(View v) {
        if (v == null) {
            return;
        }
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
