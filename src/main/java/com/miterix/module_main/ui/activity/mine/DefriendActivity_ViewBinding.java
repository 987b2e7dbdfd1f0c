/*
 * Connects DefriendActivity's rvDefriend field to the rv_defriend view and releases it on unbind.
 * The one-argument constructor looks the view up under the window's decor view.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class DefriendActivity_ViewBinding implements Unbinder {
  private DefriendActivity target;

  @UiThread
  public DefriendActivity_ViewBinding(DefriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefriendActivity_ViewBinding(DefriendActivity target, View source) {
    this.target = target;

    target.rvDefriend = Utils.findRequiredViewAsType(source, R.id.rv_defriend, "field 'rvDefriend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefriendActivity target = this.target;
    // target also records whether the views are bound. unbind sets it to null, so a second call
    // throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDefriend = null;
  }
}
