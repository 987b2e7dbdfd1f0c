/*
 * Runs the rain on one overlay layer added to the decor view, which holds the rocket and then the
 * packets, and keeps every animator it starts in a list. A launch first ends any rain still
 * running and then calls startLaunch. When the rocket's animation ends, startRain follows, then
 * openGift once per tapped packet, then endRain after the last packet is gone. The flag mRunning
 * and the count mLeft are the shared state: each end callback checks the flag, and each packet
 * that is tapped or falls out takes one off the count.
 */
package com.miterix.module_main.giftrain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miterix.library_common.bean.LotteryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The gift rain of the lottery, drawn over the activity's window: a rocket rises, then one red
 * packet per gift falls. Tapping a packet opens it and reports the gift's position in the list;
 * once every packet is opened or has fallen out, the rain ends and reports so. All callbacks run
 * on the main thread.
 */
public class RedPacketViewHelper {

    /**
     * Milliseconds for the rocket's rise, one packet's fall and the delay between packet starts;
     * with 5 gifts the last packet starts 1600 ms into the rain and lands at 4100 ms.
     */
    private static final long LAUNCH_TIME = 800;
    private static final long FALL_TIME = 2500;
    private static final long FALL_GAP = 400;

    private final Activity mActivity;
    /**
     * Every animator started through start, so endGiftRain can cancel the rocket and all packets
     * at once; it is cleared there.
     */
    private final List<Animator> mAnimators = new ArrayList<>();
    private final Random mRandom = new Random();
    private FrameLayout mLayer;
    private GiftRainListener mListener;
    /**
     * True from a launch until endGiftRain; end callbacks that run after it turns false return
     * without acting.
     */
    private boolean mRunning;
    /**
     * Packets still on screen; set to the gift count when the rain starts and lowered by
     * packetGone.
     */
    private int mLeft;

    public RedPacketViewHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts a rain of gifts; type is the rain's kind, 0 being the only one.
     */
    public void launchGiftRainRocket(int type, List<LotteryBean> gifts, GiftRainListener listener) {
        // Ending any earlier rain first keeps one layer and one listener live at a time.
        endGiftRain();
        mListener = listener;
        mRunning = true;
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mLayer = new FrameLayout(mActivity);
        decor.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View rocket = new View(mActivity);
        rocket.setBackground(shape(0xFFFFB300, dp(12)));
        mLayer.addView(rocket, new FrameLayout.LayoutParams(dp(24), dp(64), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The rocket starts at the bottom, so moving up by the window's height plus its own 64 dp
        // takes it fully off the top.
        ObjectAnimator launch = ObjectAnimator.ofFloat(rocket, View.TRANSLATION_Y, 0, -decor.getHeight() - dp(64));
        launch.setDuration(LAUNCH_TIME);
        launch.setInterpolator(new AccelerateInterpolator());
        launch.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling a rain while the rocket rises also lands here; the flag stops packets
                // from starting on a layer that is gone.
                if (!mRunning) {
                    return;
                }
                mLayer.removeView(rocket);
                startRain(gifts.size(), decor.getWidth(), decor.getHeight());
            }
        });
        mListener.startLaunch();
        start(launch);
    }

    private void startRain(int count, int width, int height) {
        mListener.startRain();
        mLeft = count;
        // With no gifts the rain ends at once, so the listener still gets startRain followed by
        // endRain.
        if (count == 0) {
            finishRain();
            return;
        }
        int packetWidth = dp(56);
        int packetHeight = dp(70);
        for (int i = 0; i < count; i++) {
            // The packet's index in gifts, 0 to size - 1, is what openGift reports.
            final int pos = i;
            TextView packet = new TextView(mActivity);
            packet.setBackground(shape(0xFFE53935, dp(8)));
            packet.setGravity(Gravity.CENTER);
            packet.setText("开");
            packet.setTextColor(0xFFFFD54F);
            packet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Random left edge that keeps the packet inside the width; a 1080 px window and a 168
            // px packet give 0 to 911. If the window is no wider than a packet, the bound is 1 and
            // the packet sits at 0.
            packet.setTranslationX(mRandom.nextInt(Math.max(1, width - packetWidth)));
            packet.setTranslationY(-packetHeight);
            mLayer.addView(packet, new FrameLayout.LayoutParams(packetWidth, packetHeight));

            ObjectAnimator fall = ObjectAnimator.ofFloat(packet, View.TRANSLATION_Y, -packetHeight, height);
            fall.setDuration(FALL_TIME);
            // Packet i starts i × 400 ms after the rain begins, so packets enter one at a time.
            fall.setStartDelay(FALL_GAP * i);
            fall.setInterpolator(new LinearInterpolator());
            fall.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A tapped packet has no parent and was already counted by its click, so only
                    // a packet that fell out is counted here.
                    if (mRunning && packet.getParent() != null) {
                        mLayer.removeView(packet);
                        packetGone();
                    }
                }
            });
            packet.setOnClickListener(v -> {
                // Removed before the animator is cancelled, so its end does not count it again.
                mLayer.removeView(packet);
                fall.cancel();
                mListener.openGift(pos);
                packetGone();
            });
            start(fall);
        }
    }

    private void packetGone() {
        // Pre-decrement, so the n-th packet to go brings the count to 0 and ends the rain.
        if (--mLeft == 0) {
            finishRain();
        }
    }

    private void finishRain() {
        // endRain is called only after the layer and animators are gone, so the listener sees a
        // finished rain and can launch a new one at once.
        GiftRainListener listener = mListener;
        endGiftRain();
        listener.endRain();
    }

    /**
     * Removes the rain at once without reporting its end. Does nothing when no rain is running.
     */
    public void endGiftRain() {
        if (!mRunning) {
            return;
        }
        // The flag goes false before cancelling because cancel runs each animator's end listener,
        // and those return early once the rain is stopped.
        mRunning = false;
        for (Animator animator : mAnimators) {
            animator.cancel();
        }
        mAnimators.clear();
        if (mLayer.getParent() != null) {
            ((ViewGroup) mLayer.getParent()).removeView(mLayer);
        }
        mLayer = null;
    }

    /**
     * Animators are started only here, so the list always holds all of them.
     */
    private void start(Animator animator) {
        mAnimators.add(animator);
        animator.start();
    }

    private GradientDrawable shape(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private int dp(int value) {
        // Converts dp to pixels at the screen density and truncates; at density 2.75, dp(70) is
        // 192.5 and becomes 192.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }

    /**
     * Calls come in the order startLaunch, startRain, openGift for each tapped packet, endRain;
     * endRain does not come when endGiftRain is called from outside.
     */
    public interface GiftRainListener {
        void startLaunch();

        void startRain();

        void openGift(int pos);

        void endRain();
    }
}
