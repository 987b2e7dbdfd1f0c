// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): an avatar image clipped to a shape.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class EaseImageView extends AppCompatImageView {

    public enum ShapeType { NONE, ROUND, RECTANGLE }

    public EaseImageView(Context context) {
        super(context);
    }

    public void setShapeType(ShapeType shapeType) {
        setClipToOutline(shapeType != ShapeType.NONE);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (shapeType == ShapeType.ROUND) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() / 8f);
                }
            }
        });
    }
}
