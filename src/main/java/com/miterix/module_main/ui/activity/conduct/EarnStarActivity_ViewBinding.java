/*
 * Wires the RecyclerView with id rv_earn into EarnStarActivity.rvEarn and clears that field again
 * on unbind. The one-argument constructor looks the view up under the activity window's decor
 * view, and unbind may be called only once.
 */
package com.miterix.module_main.ui.activity.conduct;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class EarnStarActivity_ViewBinding implements Unbinder {
  private EarnStarActivity target;

  @UiThread
  public EarnStarActivity_ViewBinding(EarnStarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarnStarActivity_ViewBinding(EarnStarActivity target, View source) {
    this.target = target;

    target.rvEarn = Utils.findRequiredViewAsType(source, R.id.rv_earn, "field 'rvEarn'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnStarActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEarn = null;
  }
}
