/*
 * Plugs into the player as a control component: the player hands it a ControlWrapper through
 * attach and reports play states to it, and the view turns its own touches into gestures through a
 * GestureDetector, sending them to that wrapper or to the listener.
 */
package com.miterix.library_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.miterix.module_main.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The overlay of one video page; its children come from the page layout. A single tap pauses or
 * resumes the player, a double tap reaches the listener (like). The cover (iv_thumb) shows until
 * the video plays.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    private final GestureDetector gestureDetector;
    private OnDoubleTapListener listener;
    private ControlWrapper controlWrapper;

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view;
                // returning false would drop the later moves and ups, so no tap would be seen.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Null until the player calls attach, so taps before that do nothing.
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }
        });
    }

    public void setListener(OnDoubleTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector and super is not called, so View's own click and
        // long-press handling never runs for this view.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only idle and playing change the cover; any other state leaves it as it is.
        if (playState == VideoView.STATE_IDLE) {
            // The layout must supply iv_thumb as a descendant, or findViewById returns null and
            // this call throws.
            findViewById(R.id.iv_thumb).setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_PLAYING) {
            findViewById(R.id.iv_thumb).setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
