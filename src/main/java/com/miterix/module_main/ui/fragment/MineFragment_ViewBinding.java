/*
 * Connects MineFragment's fields to the views in its inflated layout and routes their clicks to
 * MineFragment.onClick. The constructor looks up each view by id, assigns it to the matching
 * target field, and gives each clickable view a debouncing listener. It also keeps its own
 * reference to each clicked view so that unbind can remove the listeners. unbind then clears every
 * target field and listener, and it may be called only once.
 */
package com.miterix.module_main.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.miterix.module_main.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * These fields hold the clickable views separately from the target's fields, so unbind can still
   * reach them after the target's fields have been cleared.
   */
  private View viewTvEdit;

  private View viewIvSetting;

  private View viewIvIcon;

  private View viewTvName;

  private View viewTvId;

  private View viewTvAttention;

  private View viewTvFans;

  private View viewTvPraise;

  private View viewTabBg1;

  private View viewTvTab1;

  private View viewTabBg2;

  private View viewTvTab2;

  private View viewTabBg3;

  private View viewTvTab3;

  /**
   * tv_gz and tv_fs have no field on MineFragment, so this class holds the only references needed
   * to remove their listeners.
   */
  private View viewTvGz;

  private View viewTvFs;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the requested type. The
    // quoted description is used in that error message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", AppCompatImageView.class);
    View view;
    // A view that is both a field and a click source is fetched once, then cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
    viewTvEdit = view;
    // The debouncing listener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which decides what to do from the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", AppCompatImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", QMUIRadiusImageView.class);
    viewIvIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tvId' and method 'onClick'");
    target.tvId = Utils.castView(view, R.id.tv_id, "field 'tvId'", AppCompatTextView.class);
    viewTvId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", AppCompatTextView.class);
    viewTvAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClick'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", AppCompatTextView.class);
    viewTvFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onClick'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", AppCompatTextView.class);
    viewTvPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click handling, so they are only fetched and assigned.
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", AppCompatTextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.ablHome = Utils.findRequiredViewAsType(source, R.id.abl_home, "field 'ablHome'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.clHome = Utils.findRequiredViewAsType(source, R.id.cl_home, "field 'clHome'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_bg_1, "field 'tabBg1' and method 'onClick'");
    // tabBg1 is declared as a plain View, so no cast is needed.
    target.tabBg1 = view;
    viewTabBg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1' and method 'onClick'");
    target.tvTab1 = Utils.castView(view, R.id.tv_tab_1, "field 'tvTab1'", AppCompatTextView.class);
    viewTvTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_bg_2, "field 'tabBg2' and method 'onClick'");
    target.tabBg2 = view;
    viewTabBg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2' and method 'onClick'");
    target.tvTab2 = Utils.castView(view, R.id.tv_tab_2, "field 'tvTab2'", AppCompatTextView.class);
    viewTvTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_bg_3, "field 'tabBg3' and method 'onClick'");
    target.tabBg3 = view;
    viewTabBg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = Utils.castView(view, R.id.tv_tab_3, "field 'tvTab3'", AppCompatTextView.class);
    viewTvTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Only a click listener is set up for tv_gz, so its error description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_gz, "method 'onClick'");
    viewTvGz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fs, "method 'onClick'");
    viewTvFs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the old view tree.
    target.ivBg = null;
    target.tvEdit = null;
    target.ivSetting = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvId = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.tvPraise = null;
    target.tvIntroduce = null;
    target.llCount = null;
    target.top = null;
    target.llTab = null;
    target.ablHome = null;
    target.mViewPager = null;
    target.clHome = null;
    target.tabBg1 = null;
    target.tvTab1 = null;
    target.tabBg2 = null;
    target.tvTab2 = null;
    target.tabBg3 = null;
    target.tvTab3 = null;
    target.refreshLayout = null;

    // Removing each listener stops the old views from calling back into the fragment.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvId.setOnClickListener(null);
    viewTvId = null;
    viewTvAttention.setOnClickListener(null);
    viewTvAttention = null;
    viewTvFans.setOnClickListener(null);
    viewTvFans = null;
    viewTvPraise.setOnClickListener(null);
    viewTvPraise = null;
    viewTabBg1.setOnClickListener(null);
    viewTabBg1 = null;
    viewTvTab1.setOnClickListener(null);
    viewTvTab1 = null;
    viewTabBg2.setOnClickListener(null);
    viewTabBg2 = null;
    viewTvTab2.setOnClickListener(null);
    viewTvTab2 = null;
    viewTabBg3.setOnClickListener(null);
    viewTabBg3 = null;
    viewTvTab3.setOnClickListener(null);
    viewTvTab3 = null;
    viewTvGz.setOnClickListener(null);
    viewTvGz = null;
    viewTvFs.setOnClickListener(null);
    viewTvFs = null;
  }
}
