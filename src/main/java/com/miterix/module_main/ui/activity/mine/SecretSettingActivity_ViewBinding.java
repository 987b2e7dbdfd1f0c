/*
 * Connects three rows of SecretSettingActivity's layout to its onClick. Each view is looked up,
 * given a click listener that forwards to target.onClick, and kept in a field so unbind can detach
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

public class SecretSettingActivity_ViewBinding implements Unbinder {
  private SecretSettingActivity target;

  private View viewRlSettingDefriend;

  private View viewRlSettingLove;

  private View viewRlSettingLink;

  @UiThread
  public SecretSettingActivity_ViewBinding(SecretSettingActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretSettingActivity_ViewBinding(final SecretSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the onClick method in
    // its message.
    view = Utils.findRequiredView(source, R.id.rl_setting_defriend, "method 'onClick'");
    viewRlSettingDefriend = view;
    // The debouncing listener drops repeat clicks in quick succession, so a double tap does not
    // open the same screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_love, "method 'onClick'");
    viewRlSettingLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_link, "method 'onClick'");
    viewRlSettingLink = view;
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
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners and nulling the fields lets the activity and its views be released
    // after unbinding.
    viewRlSettingDefriend.setOnClickListener(null);
    viewRlSettingDefriend = null;
    viewRlSettingLove.setOnClickListener(null);
    viewRlSettingLove = null;
    viewRlSettingLink.setOnClickListener(null);
    viewRlSettingLink = null;
  }
}
