/*
 * Binds SafeSettingActivity's four setting rows with ButterKnife. Only the set-password row is
 * also stored in the activity's field. Every row gets a debouncing listener that forwards to the
 * activity's onClick(View). The View fields keep the rows so unbind() can detach those listeners,
 * after which the binding cannot be used again.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class SafeSettingActivity_ViewBinding implements Unbinder {
  private SafeSettingActivity target;

  private View rlSettingPasswordView;

  private View rlSettingReviseView;

  private View rlSettingPhoneView;

  private View rlNoteAwayView;

  /**
   * Looks up views under the window's decor view, so the content view must already be set; any
   * absent id throws.
   */
  public SafeSettingActivity_ViewBinding(SafeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_setting_password, "field 'rlSettingPassword' and method 'onClick'");
    target.rlSettingPassword = Utils.castView(view, R.id.rl_setting_password, "field 'rlSettingPassword'", RelativeLayout.class);
    rlSettingPasswordView = view;
    // The listener captures the final target. Debouncing drops further clicks on bound views until
    // the main thread has run its re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_revise_pw, "method 'onClick'");
    rlSettingReviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_phone, "method 'onClick'");
    rlSettingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_note_away, "method 'onClick'");
    rlNoteAwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeSettingActivity target = this.target;
    // A second unbind() throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSettingPassword = null;

    // Detaching the listeners drops the reference to the activity that the rows would otherwise
    // hold.
    rlSettingPasswordView.setOnClickListener(null);
    rlSettingPasswordView = null;
    rlSettingReviseView.setOnClickListener(null);
    rlSettingReviseView = null;
    rlSettingPhoneView.setOnClickListener(null);
    rlSettingPhoneView = null;
    rlNoteAwayView.setOnClickListener(null);
    rlNoteAwayView = null;
  }
}
