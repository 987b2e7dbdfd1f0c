/*
 * Connects the four rows of SettingActivity's layout to its onClick. Each view is looked up, given
 * a click listener that forwards to target.onClick, and kept in a field so that unbind can detach
 * it.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewRlSettingSafe;

  private View viewRlSettingSecret;

  private View viewRlSettingSelf;

  private View viewRlSettingQuit;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The debouncing listener passes
    // the clicked view on, and onClick uses its id to choose the action.
    view = Utils.findRequiredView(source, R.id.rl_setting_safe, "method 'onClick'");
    viewRlSettingSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_secret, "method 'onClick'");
    viewRlSettingSecret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_self, "method 'onClick'");
    viewRlSettingSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_quit, "method 'onClick'");
    viewRlSettingQuit = view;
    // The quit row gets the same debouncing, so rapid repeat taps do not start the logout steps
    // twice.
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
    // A second unbind throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to target, and nulling the field drops the view
    // itself.
    viewRlSettingSafe.setOnClickListener(null);
    viewRlSettingSafe = null;
    viewRlSettingSecret.setOnClickListener(null);
    viewRlSettingSecret = null;
    viewRlSettingSelf.setOnClickListener(null);
    viewRlSettingSelf = null;
    viewRlSettingQuit.setOnClickListener(null);
    viewRlSettingQuit = null;
  }
}
