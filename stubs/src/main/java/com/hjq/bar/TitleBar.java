// Stand-in for the title bar library (com.hjq.bar), written from this project's callers.
package com.hjq.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.TitleBarLightStyle;

/**
 * A bar with a back icon on the left, a centred title and a right text. Its look comes from the
 * style given to {@link #initStyle}; app:bar_title, app:bar_rightTitle and app:bar_backButton set
 * it from a layout.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private static TitleBarLightStyle sStyle;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public static void initStyle(TitleBarLightStyle style) {
        sStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TitleBarLightStyle style = sStyle != null ? sStyle : new TitleBarLightStyle(context);
        int padding = style.dp2px(15);
        setMinimumHeight(style.dp2px(48));
        if (getBackground() == null) {
            setBackground(style.getBackground());
        }

        mLeftView = newTextView(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(style.getBackIcon(), null, null, null);

        mTitleView = newTextView(Gravity.CENTER, padding);
        mTitleView.setTextColor(style.getTitleColor());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTitleSize());
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);

        mRightView = newTextView(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        mRightView.setTextColor(style.getRightColor());
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getRightSize());

        if (attrs != null) {
            setTitle(readText(attrs, "bar_title"));
            setRightTitle(readText(attrs, "bar_rightTitle"));
            if (!attrs.getAttributeBooleanValue(NS, "bar_backButton", true)) {
                mLeftView.setVisibility(GONE);
            }
        }
    }

    private TextView newTextView(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** A @string reference is looked up; a literal is taken as it is. */
    private CharSequence readText(AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(NS, name, 0);
        return resId != 0 ? getResources().getText(resId) : attrs.getAttributeValue(NS, name);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setRightTitle(CharSequence title) {
        mRightView.setText(title);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else {
            mListener.onRightClick(v);
        }
    }
}
