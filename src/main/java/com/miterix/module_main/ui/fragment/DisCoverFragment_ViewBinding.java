/*
 * Looks up the vertical pager, the refresh layout and the room layout in source by id and stores
 * each in DisCoverFragment's fields; unbind nulls them and clears target. Any of the three ids
 * missing from source makes binding throw, and a second unbind throws because target is already
 * null.
 */
package com.miterix.module_main.ui.fragment;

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
 * Binds the vertical pager, the refresh layout and the room layout of DisCoverFragment.
 */
public class DisCoverFragment_ViewBinding implements Unbinder {
  private DisCoverFragment target;

  @UiThread
  public DisCoverFragment_ViewBinding(DisCoverFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", VerticalViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlRoom = Utils.findRequiredViewAsType(source, R.id.rl_room, "field 'rlRoom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisCoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.refreshLayout = null;
    target.rlRoom = null;
  }
}
