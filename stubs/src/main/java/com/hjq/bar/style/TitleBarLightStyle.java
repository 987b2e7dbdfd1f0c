// Stand-in for the title bar library (com.hjq.bar), written from this project's callers.
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Light title bar look: white background, dark title, grey right text. Subclass to change it.
 */
public class TitleBarLightStyle {

    private final Context mContext;

    public TitleBarLightStyle(Context context) {
        mContext = context;
    }

    public Drawable getBackground() {
        return new ColorDrawable(0xFFFFFFFF);
    }

    /**
     * This stub gives null, unlike the library's light style, which supplies a dark back arrow.
     */
    public Drawable getBackIcon() {
        return null;
    }

    public int getTitleColor() {
        return 0xFF222222;
    }

    public float getTitleSize() {
        return sp2px(16);
    }

    public int getRightColor() {
        return 0xFFA4A4A4;
    }

    public float getRightSize() {
        return sp2px(14);
    }

    protected Context getContext() {
        return mContext;
    }

    protected int getColor(int id) {
        return ContextCompat.getColor(mContext, id);
    }

    protected Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    protected float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mContext.getResources().getDisplayMetrics());
    }

    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
