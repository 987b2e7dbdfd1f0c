/*
 * Puts an eye drawable in the end slot and, on each release over that slot, swaps the
 * transformation method between masked and plain text.
 */
package com.miterix.library_common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * A password field, hidden at first; tapping the eye icon at its end shows or hides the text.
 */
public class PasswordEditText extends AppCompatEditText {
    private final Drawable toggleDrawable;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggleDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view);
        // setCompoundDrawables needs explicit bounds; one line height matches the icon to the
        // text.
        toggleDrawable.setBounds(0, 0, getLineHeight(), getLineHeight());
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], toggleDrawable, drawables[3]);
        // Set after inflation, so the field starts masked whatever the XML input type says.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike ClearEditText, the icon is always present, so only the release position is
        // checked.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - getTotalPaddingRight()) {
            boolean hidden = getTransformationMethod() instanceof PasswordTransformationMethod;
            setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Places the cursor at the end so typing continues after the existing text once the
            // display has switched.
            setSelection(length());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
