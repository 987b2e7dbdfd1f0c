/*
 * Binds StarFragment's tag cloud and lottery image fields to their views and clears both on
 * unbind.
 */
package com.miterix.module_main.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.miterix.module_main.R;

public class StarFragment_ViewBinding implements Unbinder {
  private StarFragment target;

  @UiThread
  public StarFragment_ViewBinding(StarFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or if the view is of another type.
    target.tagCloudView = Utils.findRequiredViewAsType(source, R.id.tag_cloud, "field 'tagCloudView'", TagCloudView.class);
    target.ivLottery = Utils.findRequiredViewAsType(source, R.id.iv_lottery, "field 'ivLottery'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarFragment target = this.target;
    // Unbinding twice throws, since the first call sets target to null. Both fields are then
    // cleared, so the fragment no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagCloudView = null;
    target.ivLottery = null;
  }
}
