/*
 * Binds SearchUserFragment's list field to the rv_search_user view under a given root and clears
 * it again on unbind.
 */
package com.miterix.module_main.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class SearchUserFragment_ViewBinding implements Unbinder {
  private SearchUserFragment target;

  @UiThread
  public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
    this.target = target;

    // Fails at once if the layout lacks that id or if the view is not a RecyclerView.
    target.rvSearchUser = Utils.findRequiredViewAsType(source, R.id.rv_search_user, "field 'rvSearchUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchUser = null;
  }
}
