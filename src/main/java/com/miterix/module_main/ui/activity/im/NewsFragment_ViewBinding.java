/*
 * Assigns the fragment's two views, found under the source view given to the constructor, and
 * clears them again in unbind, which may run once per binding.
 */
package com.miterix.module_main.ui.activity.im;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

/**
 * Binds the system-messages row and the conversation list of NewsFragment.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    // Unbind needs this reference to reach the fields, and drops it first, so a repeated call
    // throws instead of clearing twice.
    this.target = target;

    // A view missing from source, or of another type, makes the lookup throw rather than leave the
    // field null.
    target.rlSystem = Utils.findRequiredViewAsType(source, R.id.rl_system, "field 'rlSystem'", RelativeLayout.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSystem = null;
    target.rvNews = null;
  }
}
