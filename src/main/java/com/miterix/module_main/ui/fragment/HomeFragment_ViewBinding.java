package com.miterix.module_main.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.miterix.module_main.R;

/**
 * Binds the tabs, pager and title of HomeFragment, and sends a click on the search icon to onClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewIvSearch;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpHomeContent = Utils.findRequiredViewAsType(source, R.id.vp_home_content, "field 'vpHomeContent'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    // onClick takes no view, so the clicked view is not passed on. The debouncing listener keeps a
    // double tap from opening the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no views after unbind.
    target.tabLayout = null;
    target.vpHomeContent = null;
    target.ivSearch = null;
    target.rlTitle = null;

    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
