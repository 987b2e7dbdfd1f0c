// Stand-in for the 3D tag cloud (com.moxun.tagcloudlib), written from this project's callers.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tag views of a {@link TagCloudView}.
 */
public abstract class TagsAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View view, int themeColor);
}
