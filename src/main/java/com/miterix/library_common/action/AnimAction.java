package com.miterix.library_common.action;

import com.miterix.module_main.R;

/**
 * 对话框的窗口动画样式
 */
public interface AnimAction {

    /**
     * 从底部弹出
     */
    int BOTTOM = R.style.BottomAnimStyle;

    /**
     * 从右侧滑入
     */
    int RIGHT = R.style.RightAnimStyle;
}
