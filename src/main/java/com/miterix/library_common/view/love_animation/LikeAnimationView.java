package com.miterix.library_common.view.love_animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miterix.module_main.R;

/**
 * Holds the like heart (child ivLike, from the layout); start() makes it swell and settle back.
 */
public class LikeAnimationView extends FrameLayout {

    public LikeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        View like = findViewById(R.id.ivLike);
        like.animate().cancel();
        like.animate().scaleX(1.4f).scaleY(1.4f).setDuration(150)
                .withEndAction(() -> like.animate().scaleX(1f).scaleY(1f).setDuration(150));
    }
}
