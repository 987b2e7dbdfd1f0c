/*
 * Binds UserListActivity's rvDefriend field to the rv_defriend view in its layout and clears the
 * field again on unbind.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target, View source) {
    this.target = target;

    // Throws if rv_defriend is missing or is not a RecyclerView.
    target.rvDefriend = Utils.findRequiredViewAsType(source, R.id.rv_defriend, "field 'rvDefriend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since this.target is null after the first call.
    UserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDefriend = null;
  }
}
