/*
 * Fills the activity's list and submit-button fields from views under a source view, the window's
 * decor view by default; unbind clears both fields and the held target, must follow the
 * constructor and runs only once.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

/**
 * Binds the reason list and the submit button of ReportActivity; the activity sets its own click.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // The decor view is searched, so this must run after the activity's content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on rvList and tvUp are null until the activity is bound again.
    target.rvList = null;
    target.tvUp = null;
  }
}
