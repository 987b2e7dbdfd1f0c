/*
 * Fills VideoActivity's pager, room layout and refresh layout from the source view, and nulls them
 * again on unbind.
 */
package com.miterix.module_main.ui.activity.video;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.library_common.view.video.VerticalViewPager;
import com.miterix.module_main.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the vertical pager, the room layout and the refresh layout of VideoActivity.
 */
public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // The layout must be set first, because the lookup starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is of another
    // type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", VerticalViewPager.class);
    target.rlRoom = Utils.findRequiredViewAsType(source, R.id.rl_room, "field 'rlRoom'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind throws.
    this.target = null;

    // The activity keeps no views once these are nulled.
    target.mViewPager = null;
    target.rlRoom = null;
    target.refreshLayout = null;
  }
}
