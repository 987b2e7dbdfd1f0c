package com.miterix.module_main.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.TypedValue;

import iknow.android.utils.callback.SingleCallback;

public class VideoTrimmerUtil {

    private static final int THUMB_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            60, Resources.getSystem().getDisplayMetrics());

    /**
     * Takes totalThumbsCount frames of the video evenly from startPosition to endPosition (ms) on
     * a background thread, scales each to thumbnail height and hands it, with the frame interval
     * in ms, to callback on that thread; a frame that cannot be read arrives as null. The
     * retriever must already have videoUri as its data source. It stops early once the retriever
     * has been released.
     */
    public static void shootVideoThumbInBackground(final MediaMetadataRetriever retriever, final Uri videoUri,
                                                   final int totalThumbsCount, final long startPosition,
                                                   final long endPosition,
                                                   final SingleCallback<Bitmap, Integer> callback) {
        new Thread(() -> {
            long interval = totalThumbsCount > 1 ? (endPosition - startPosition) / (totalThumbsCount - 1) : 0;
            for (int i = 0; i < totalThumbsCount; i++) {
                long frameTime = startPosition + interval * i;
                Bitmap bitmap;
                try {
                    bitmap = retriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (IllegalStateException e) {
                    return;
                }
                if (bitmap != null) {
                    int width = Math.max(1, bitmap.getWidth() * THUMB_HEIGHT / Math.max(1, bitmap.getHeight()));
                    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, THUMB_HEIGHT, false);
                    if (thumb != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = thumb;
                }
                callback.onSingleCallback(bitmap, (int) interval);
            }
        }, "video-thumbs").start();
    }
}
