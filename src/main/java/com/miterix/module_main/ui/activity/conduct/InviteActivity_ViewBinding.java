/*
 * Looks up the et_invite edit text and the tv_up link text view in a source view and assigns them
 * to InviteActivity's fields. On unbind it nulls both fields so the activity no longer holds the
 * views. The one-argument constructor uses the activity window's decor view as the source.
 */
package com.miterix.module_main.ui.activity.conduct;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'etInvite'", AppCompatEditText.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", QMUILinkTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // Guards against a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInvite = null;
    target.tvUp = null;
  }
}
