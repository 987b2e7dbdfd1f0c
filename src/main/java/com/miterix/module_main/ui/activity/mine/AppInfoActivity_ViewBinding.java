/*
 * Uses ButterKnife to bind AppInfoActivity: it sets the version field and puts a debouncing click
 * listener on the two agreement rows. It keeps those rows itself so that unbind can remove their
 * listeners.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

/**
 * Binds the version text and sends clicks on the two agreement rows to onClick.
 */
public class AppInfoActivity_ViewBinding implements Unbinder {
  private AppInfoActivity target;

  /**
   * The rows have no field in the activity, so these references are the only way to reach them on
   * unbind.
   */
  private View viewRlUserAgreement;

  private View viewRlUserSecret;

  @UiThread
  public AppInfoActivity_ViewBinding(AppInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppInfoActivity_ViewBinding(final AppInfoActivity target, View source) {
    this.target = target;

    // Throws if tv_version is missing or is not an AppCompatTextView.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", AppCompatTextView.class);
    View view;
    // The quoted text names the click method in the error raised when the row is missing.
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'onClick'");
    viewRlUserAgreement = view;
    // The debouncing listener drops a repeat tap, so one tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows call the same onClick, which tells them apart by the clicked view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_secret, "method 'onClick'");
    viewRlUserSecret = view;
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
    AppInfoActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    // Listeners are removed before the references are dropped, so the rows no longer call the
    // activity.
    viewRlUserAgreement.setOnClickListener(null);
    viewRlUserAgreement = null;
    viewRlUserSecret.setOnClickListener(null);
    viewRlUserSecret = null;
  }
}
