/*
 * Wires SearchActivity's views and click handling. The constructor looks up each required view in
 * source by id, stores it in the activity's field and attaches listeners that forward clicks to
 * target.onClick, and unbind reverses all of it. The two View fields keep the clickable views so
 * unbind can still detach their listeners after the activity's fields are nulled. Any id missing
 * from source makes binding throw. A second unbind also throws, because target is cleared on the
 * first.
 */
package com.miterix.module_main.ui.activity.video;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.module_main.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the search field and the history views of SearchActivity, and sends clicks on the trash
 * icon and on cancel to onClick.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewIvTrash;

  private View viewTvCancel;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The window's decor view is the search root, so the activity must have set its content view
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    View view;
    // The trash view is looked up once and serves both the ivTrash field and the listener, so it
    // is also kept in viewIvTrash for unbind.
    view = Utils.findRequiredView(source, R.id.iv_trash, "field 'ivTrash' and method 'onClick'");
    target.ivTrash = Utils.castView(view, R.id.iv_trash, "field 'ivTrash'", AppCompatImageView.class);
    viewIvTrash = view;
    // The debouncing listener drops a repeat tap until the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tfSearchHistory = Utils.findRequiredViewAsType(source, R.id.tfSearchHistory, "field 'tfSearchHistory'", TagFlowLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rlHistory, "field 'rlHistory'", RelativeLayout.class);
    // tv_cancel has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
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
    SearchActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivTrash = null;
    target.tfSearchHistory = null;
    target.rlTitle = null;
    target.rlHistory = null;

    viewIvTrash.setOnClickListener(null);
    viewIvTrash = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
