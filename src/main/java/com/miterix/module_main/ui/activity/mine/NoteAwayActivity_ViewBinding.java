/*
 * Uses ButterKnife to bind NoteAwayActivity's four view fields and route clicks on next and on the
 * code countdown to onClick. Views that carry both a field and a click are found once and then
 * cast, and they are also kept here so unbind can take their listeners off.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.library_common.view.CountdownView;
import com.miterix.module_main.R;

/**
 * Binds NoteAwayActivity's phone, code and buttons, and sends clicks on the code countdown and on
 * next to onClick.
 */
public class NoteAwayActivity_ViewBinding implements Unbinder {
  private NoteAwayActivity target;

  /**
   * Kept apart from the activity's fields so unbind can remove the listeners even after those
   * fields are nulled.
   */
  private View viewTvNext;

  private View viewCvCode;

  @UiThread
  public NoteAwayActivity_ViewBinding(NoteAwayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteAwayActivity_ViewBinding(final NoteAwayActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    // The cast throws if the view is not an AppCompatTextView.
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", AppCompatTextView.class);
    viewTvNext = view;
    // The debouncing listener drops a repeat tap, so a double tap does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click, so each is found and typed in one call.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", AppCompatEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cv_code, "field 'cvCode' and method 'onClick'");
    // The cast throws if cv_code is not a CountdownView.
    target.cvCode = Utils.castView(view, R.id.cv_code, "field 'cvCode'", CountdownView.class);
    viewCvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteAwayActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; the listeners are still reachable through the views kept here.
    target.tvNext = null;
    target.etCode = null;
    target.etPhone = null;
    target.cvCode = null;

    // Taking the listeners off stops the views from calling onClick on an unbound activity.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewCvCode.setOnClickListener(null);
    viewCvCode = null;
  }
}
