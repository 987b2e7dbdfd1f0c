/*
 * Uses ButterKnife to set NickNameActivity's name field from a root view and to clear it on
 * unbind.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

/**
 * Binds the name field of NickNameActivity.
 */
public class NickNameActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, then nulled so a second unbind throws.
   */
  private NickNameActivity target;

  @UiThread
  public NickNameActivity_ViewBinding(NickNameActivity target) {
    // With no root given, the decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickNameActivity_ViewBinding(NickNameActivity target, View source) {
    this.target = target;

    // Throws naming the field if et_name is absent or is not an AppCompatEditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the activity's reference to the edit text.
    target.etName = null;
  }
}
