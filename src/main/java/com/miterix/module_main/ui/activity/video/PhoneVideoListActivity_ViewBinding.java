/*
 * Butter Knife binder for PhoneVideoListActivity's grid. The constructors look up gv_video, in the
 * decor view by default, and throw if it is missing or not a GridView; unbind clears the field.
 */
package com.miterix.module_main.ui.activity.video;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class PhoneVideoListActivity_ViewBinding implements Unbinder {
  private PhoneVideoListActivity target;

  @UiThread
  public PhoneVideoListActivity_ViewBinding(PhoneVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVideoListActivity_ViewBinding(PhoneVideoListActivity target, View source) {
    this.target = target;

    target.gvVideo = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gvVideo'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneVideoListActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvVideo = null;
  }
}
