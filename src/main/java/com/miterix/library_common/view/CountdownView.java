package com.miterix.library_common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The resend-code button. start() disables it and counts the seconds down in its text, then brings
 * back the text it had and enables it again.
 */
public class CountdownView extends AppCompatTextView {
    private static final int TOTAL_SECOND = 60;

    private CharSequence recordText;
    private int currentSecond;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (currentSecond == 0) {
                setText(recordText);
                setEnabled(true);
                return;
            }
            setText(currentSecond + "秒");
            currentSecond--;
            postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        recordText = getText();
        setEnabled(false);
        currentSecond = TOTAL_SECOND;
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
