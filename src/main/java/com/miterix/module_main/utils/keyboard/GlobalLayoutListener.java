package com.miterix.module_main.utils.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Detects the soft keyboard from the visible window frame of rootView and reports each time it is
 * shown or hidden.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mRootView;
    private final OnKeyboardChangedListener mListener;
    private boolean mIsShow;

    public GlobalLayoutListener(View rootView, OnKeyboardChangedListener listener) {
        mRootView = rootView;
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        mRootView.getWindowVisibleDisplayFrame(frame);
        View root = mRootView.getRootView();
        int screenHeight = root.getHeight();
        int keyboardHeight = screenHeight - frame.bottom;
        // A gap of a quarter of the screen or less is a navigation bar, not a keyboard.
        boolean isShow = keyboardHeight > screenHeight / 4;
        if (isShow != mIsShow) {
            mIsShow = isShow;
            mListener.onKeyboardChanged(isShow, isShow ? keyboardHeight : 0, root.getWidth(), screenHeight);
        }
    }

    public interface OnKeyboardChangedListener {
        void onKeyboardChanged(boolean isShow, int keyboardHeight, int screenWidth, int screenHeight);
    }
}
