package com.miterix.module_main.controller;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * Controller of the vertical feed. It has no views of its own: each page's TikTokView is added as
 * a control component.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * The feed plays on mobile data without asking.
     */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
