/*
 * Draws a vertical picker wheel whose position is one float, mScrollY, in pixels. Drags move it
 * directly through the gesture detector. Flings and the final snap run on an OverScroller that
 * computeScroll copies into mScrollY frame by frame. When a gesture or animation ends, settle
 * snaps to the nearest item and reports it to the listener only if the index changed. mTouching
 * keeps settling and clamping from happening while a finger is down.
 */
package com.miterix.module_main.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.miterix.module_main.widget.wheelview.adapter.WheelAdapter;

/**
 * A vertical picker wheel showing five items of its adapter, the current one between two lines.
 * The adapter's count is read again on every measure and draw, and the current item is always
 * clamped into the adapter's range.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * It is 2.5 times the text size. At 16sp on a density-2 screen that is 32 px of text, giving
     * 80 px rows.
     */
    private final int mItemHeight;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    /**
     * Item i is centred when mScrollY == i * mItemHeight.
     */
    private float mScrollY;
    /**
     * The last index set or reported; settle compares against it so the listener fires only on a
     * change.
     */
    private int mSelected;
    private boolean mTouching;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFE5E5E5);
        // The line is one sixteenth of the text size thick, but never thinner than 1 px.
        mLinePaint.setStrokeWidth(Math.max(1, textSize / 16));
        mItemHeight = (int) (textSize * 2.5f);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling or snap so the wheel is caught at once;
                // returning true makes the detector keep delivering the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which brings later items toward
                // the centre; the result stays within 0..maxScroll.
                mScrollY = Math.max(0, Math.min(mScrollY + distanceY, maxScroll()));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because an upward fling has a negative velocityY but
                // must raise mScrollY. The end point is then rounded to a row; for example, a
                // final Y of 130 with 80 px rows becomes 160, which is item 2.
                mScroller.fling(0, (int) mScrollY, 0, (int) -velocityY, 0, 0, 0, maxScroll());
                // End the fling on an item.
                mScroller.setFinalY(Math.round((float) mScroller.getFinalY() / mItemHeight) * mItemHeight);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        requestLayout();
        invalidate();
    }

    /**
     * Moves to index, clamped into the adapter's range, without reporting a selection.
     */
    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        // mSelected moves too, so the settle that follows reports nothing for this index.
        mSelected = clampIndex(index);
        mScrollY = mSelected * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        // Rounds to the nearest row: with 80 px rows, 119 gives 1 and 121 gives 2. An empty
        // adapter gives 0.
        return clampIndex(Math.round(mScrollY / mItemHeight));
    }

    /**
     * The listener is told the new index each time a scroll by the user settles on another item.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int clampIndex(int index) {
        // max is applied last, so a count of 0 yields 0 rather than -1.
        return Math.max(0, Math.min(index, count() - 1));
    }

    private int maxScroll() {
        // A count of 0 or 1 gives 0, so no scrolling is possible.
        return Math.max(0, count() - 1) * mItemHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            // If a fling is still running when the finger lifts, computeScroll settles once it
            // ends; otherwise the wheel settles now.
            if (mScroller.isFinished()) {
                settle();
            }
        }
        return true;
    }

    /**
     * Scrolls to the nearest item, or reports it once the wheel rests on it.
     */
    private void settle() {
        // The compare uses the truncated position, so 160.4 counts as resting on 160.
        int target = getCurrentItem() * mItemHeight;
        if (target != (int) mScrollY) {
            // This 200 ms snap ends in computeScroll, which calls settle again; that call takes
            // the reporting branch.
            mScroller.startScroll(0, (int) mScrollY, 0, target - (int) mScrollY, 200);
            postInvalidateOnAnimation();
            return;
        }
        mScrollY = target;
        int index = getCurrentItem();
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            postInvalidateOnAnimation();
            // Settling waits for the finger to lift; while touching, ACTION_UP calls settle
            // instead.
            if (mScroller.isFinished() && !mTouching) {
                settle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < count(); i++) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(String.valueOf(mAdapter.getItem(i))));
        }
        // One extra row height is added to the widest item text as horizontal room.
        int width = (int) textWidth + mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        int count = count();
        // The list may have shrunk since the last draw.
        if (!mTouching && mScroller.isFinished() && mScrollY > maxScroll()) {
            mScrollY = maxScroll();
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // This offset centres the glyphs vertically on y rather than sitting them on it.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Only rows within half the view height of the centre are drawn. With an empty adapter,
        // last is -1 and the loop is skipped.
        int first = Math.max(0, (int) Math.floor((mScrollY - centerY) / mItemHeight));
        int last = Math.min(count - 1, (int) Math.ceil((mScrollY + centerY) / mItemHeight));
        for (int i = first; i <= last; i++) {
            // Example: with centerY 200, mScrollY 160 and 80 px rows, item 2 sits at 200 in the
            // centre and item 3 at 280.
            float y = centerY + i * mItemHeight - mScrollY;
            float distance = Math.abs(y - centerY) / mItemHeight;
            mTextPaint.setColor(distance < 0.5f ? 0xFF333333 : 0xFF999999);
            // Alpha drops by 60 for each row of distance, with a floor of 60; at 2 rows it is 135.
            // It is set after setColor because setColor replaces the alpha.
            mTextPaint.setAlpha(Math.max(60, 255 - (int) (distance * 60)));
            canvas.drawText(String.valueOf(mAdapter.getItem(i)), getWidth() / 2f, y + baseline, mTextPaint);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
