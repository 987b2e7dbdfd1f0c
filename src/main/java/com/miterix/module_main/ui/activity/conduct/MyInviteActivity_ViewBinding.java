/*
 * Finds tv_num_invite as a QMUILinkTextView and iv_invite as an AppCompatImageView in the source
 * view and stores them in MyInviteActivity's fields. The one-argument constructor uses the
 * activity's decor view as the source, and unbind nulls both fields.
 */
package com.miterix.module_main.ui.activity.conduct;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

public class MyInviteActivity_ViewBinding implements Unbinder {
  private MyInviteActivity target;

  @UiThread
  public MyInviteActivity_ViewBinding(MyInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteActivity_ViewBinding(MyInviteActivity target, View source) {
    this.target = target;

    target.tvNumInvite = Utils.findRequiredViewAsType(source, R.id.tv_num_invite, "field 'tvNumInvite'", QMUILinkTextView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteActivity target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumInvite = null;
    target.ivInvite = null;
  }
}
