package com.miterix.library_common.bean;

import android.graphics.Bitmap;

/**
 * The EventBus event carrying the cover frame chosen for an upload.
 */
public class CoverBitmapBean {

    private final Bitmap bitmap;

    public CoverBitmapBean(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
