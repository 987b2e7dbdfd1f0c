/*
 * Connects CustomActivity's rvCustom field to the rv_custom view and clears it again on unbind.
 * The one-argument constructor searches the window's decor view. unbind works once, and a second
 * call throws IllegalStateException.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class CustomActivity_ViewBinding implements Unbinder {
  private CustomActivity target;

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if rv_custom is missing or is not a RecyclerView, and its
    // message names the field.
    target.rvCustom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rvCustom'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCustom = null;
  }
}
