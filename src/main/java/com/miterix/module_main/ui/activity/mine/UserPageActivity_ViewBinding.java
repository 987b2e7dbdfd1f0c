/*
 * Looks up each view of the user page layout under the source view and stores it in the matching
 * field of UserPageActivity. For each clickable view it attaches a listener that forwards to the
 * activity's one onClick(View). The binding must be built after the activity's layout is in place,
 * because every lookup is required and fails on a missing id. unbind reverses the work: it nulls
 * the activity's fields, detaches each listener through the kept view references, and clears
 * target so the binding cannot be used again.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.module_main.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Binds UserPageActivity's views to its fields and routes the listed clicks to onClick.
 * The view* fields are kept only so unbind can detach the listeners.
 */
public class UserPageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it as the flag that the binding is
   * still live.
   */
  private UserPageActivity target;

  /**
   * Set once in the constructor and read only in unbind; each listener's view has one such field.
   */
  private View viewTvChat;

  private View viewIvExtend;

  private View viewIvIcon;

  private View viewTvName;

  private View viewTvId;

  private View viewTvAttention;

  private View viewTvFans;

  private View viewTvPraise;

  private View viewTvIsfollow;

  private View viewTabBg1;

  private View viewTabBg3;

  private View viewTvTab1;

  private View viewTvTab3;

  private View viewIvUserBack;

  private View viewTvGz;

  private View viewTvFs;

  /**
   * The activity's layout must already be set, since the search starts at the window's decor view
   * and covers the whole window.
   */
  @UiThread
  public UserPageActivity_ViewBinding(UserPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and calls it directly, not
   * through this.target.
   */
  @UiThread
  public UserPageActivity_ViewBinding(final UserPageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is of
    // another type; the quoted text names the field in that message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", AppCompatImageView.class);
    View view;
    // The lookup and the cast are split so the same untyped reference can take the listener after
    // the field is set; the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClick'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", AppCompatTextView.class);
    viewTvChat = view;
    // The debouncing listener drops a repeat tap, so a double tap does not follow twice or
    // open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the activity can tell the sixteen bound views apart,
        // all of which reach this same method.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_extend, "field 'ivExtend' and method 'onClick'");
    target.ivExtend = Utils.castView(view, R.id.iv_extend, "field 'ivExtend'", AppCompatImageView.class);
    viewIvExtend = view;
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
    // tvAddress and ivGender get no listener, so they need no view field and are only nulled in
    // unbind.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", AppCompatImageView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_isfollow, "field 'tvIsfollow' and method 'onClick'");
    target.tvIsfollow = Utils.castView(view, R.id.tv_isfollow, "field 'tvIsfollow'", AppCompatTextView.class);
    viewTvIsfollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", AppCompatTextView.class);
    // The pager is typed ViewPager here; a layout view of another type fails at bind time, not
    // later.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // tabBg1 is stored as a plain View with no castView check, so any view type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.tab_bg_1, "field 'tabBg1' and method 'onClick'");
    target.tabBg1 = view;
    viewTabBg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tabBg3, like tabBg1, is stored as a plain View without a type check.
    view = Utils.findRequiredView(source, R.id.tab_bg_3, "field 'tabBg3' and method 'onClick'");
    target.tabBg3 = view;
    viewTabBg3 = view;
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
    view = Utils.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = Utils.castView(view, R.id.tv_tab_3, "field 'tvTab3'", AppCompatTextView.class);
    viewTvTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // top, llTab and llCount are bound for the activity's own use and have no click handler.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_user_back, "field 'ivUserBack' and method 'onClick'");
    target.ivUserBack = Utils.castView(view, R.id.iv_user_back, "field 'ivUserBack'", AppCompatImageView.class);
    viewIvUserBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_gz and tv_fs have only a click binding and no activity field, so viewTvGz and viewTvFs
    // are the only references kept to them.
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
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after this.target is
    // cleared.
    UserPageActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so a second call reaches the throw above.
    this.target = null;

    // After this the activity holds no views; any later use of these fields gives a
    // NullPointerException.
    target.ivBg = null;
    target.tvChat = null;
    target.ivExtend = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvAddress = null;
    target.ivGender = null;
    target.tvId = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.tvPraise = null;
    target.tvIsfollow = null;
    target.tvIntroduce = null;
    target.mViewPager = null;
    target.tabBg1 = null;
    target.tabBg3 = null;
    target.tvTab1 = null;
    target.tvTab3 = null;
    target.top = null;
    target.llTab = null;
    target.llCount = null;
    target.ivUserBack = null;

    // Each listener captures the activity, so removing it stops a view that outlives the activity
    // from keeping the activity reachable through its listener.
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewIvExtend.setOnClickListener(null);
    viewIvExtend = null;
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
    viewTvIsfollow.setOnClickListener(null);
    viewTvIsfollow = null;
    viewTabBg1.setOnClickListener(null);
    viewTabBg1 = null;
    viewTabBg3.setOnClickListener(null);
    viewTabBg3 = null;
    viewTvTab1.setOnClickListener(null);
    viewTvTab1 = null;
    viewTvTab3.setOnClickListener(null);
    viewTvTab3 = null;
    viewIvUserBack.setOnClickListener(null);
    viewIvUserBack = null;
    // tv_gz and tv_fs are detached here too, even though the activity never held them in a field.
    viewTvGz.setOnClickListener(null);
    viewTvGz = null;
    viewTvFs.setOnClickListener(null);
    viewTvFs = null;
  }
}
