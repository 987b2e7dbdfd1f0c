/*
 * Uses ButterKnife to set SystemActivity's one list field from a root view and to clear it on
 * unbind.
 */
package com.miterix.module_main.ui.activity.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

/**
 * Binds the system message list of SystemActivity.
 */
public class SystemActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private SystemActivity target;

  @UiThread
  public SystemActivity_ViewBinding(SystemActivity target) {
    // Searches the whole window by taking the decor view as root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemActivity_ViewBinding(SystemActivity target, View source) {
    this.target = target;

    // Throws if rv_news is absent or is not a RecyclerView.
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity no longer holds the list after this.
    target.rvNews = null;
  }
}
