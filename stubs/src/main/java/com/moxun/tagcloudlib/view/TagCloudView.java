// Stand-in for the 3D tag cloud (com.moxun.tagcloudlib), written from this project's callers.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the adapter's tags spread evenly over a flat disc (a sunflower pattern) in place of the
 * rotating 3D sphere, and reports taps on them.
 */
public class TagCloudView extends ViewGroup {

    private static final double GOLDEN_ANGLE = Math.PI * (3 - Math.sqrt(5));

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private OnTagClickListener mOnTagClickListener;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagsAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only getCount and getView are used here; the library also reads getPopularity and
            // calls onThemeColorChanged to shade tags by depth, which this stub never does.
            View tagView = adapter.getView(getContext(), i, this);
            final int position = i;
            tagView.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onItemClick(this, v, position);
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int maxChild = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        double radius = Math.max(0, Math.min(centerX, centerY) - maxChild / 2);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double distance = radius * Math.sqrt((i + 0.5) / count);
            double angle = i * GOLDEN_ANGLE;
            int x = centerX + (int) (distance * Math.cos(angle)) - child.getMeasuredWidth() / 2;
            int y = centerY + (int) (distance * Math.sin(angle)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
