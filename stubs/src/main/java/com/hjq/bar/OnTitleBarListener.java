// Stand-in for the title bar library (com.hjq.bar), written from this project's callers.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
