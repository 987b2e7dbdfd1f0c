package com.miterix.library_common.utils.cache;

import android.content.Context;

/**
 * The feed's video preloading. There is no cache: the player streams each URL directly, so the
 * play URL is the video URL itself and the preload calls do nothing.
 */
public class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();

    public static PreloadManager getInstance(Context context) {
        return INSTANCE;
    }

    public void addPreloadTask(String rawUrl, int position) {
    }

    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }

    public void pausePreload(int position, boolean isReverseScroll) {
    }

    public void resumePreload(int position, boolean isReverseScroll) {
    }

    public void removeAllPreloadTask() {
    }
}
