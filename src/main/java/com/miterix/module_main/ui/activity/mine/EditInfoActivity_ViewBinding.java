/*
 * Binds EditInfoActivity's views with ButterKnife. The constructor looks up each view by id and
 * stores the icon image and five text views in the activity's fields. It also attaches a
 * debouncing click listener to the icon and to five rows, and each listener forwards to the
 * activity's single onClick(View). The View fields keep the clicked views so unbind() can later
 * detach their listeners and clear the activity's fields. unbind() may run only once per binding.
 */
package com.miterix.module_main.ui.activity.mine;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.module_main.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  private View ivIconView;

  private View rlNicknameView;

  private View rlIntroduceView;

  private View rlGenderView;

  private View rlAgeView;

  private View rlAddressView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set. A
   * missing id makes findRequiredView throw an exception that carries the quoted description.
   */
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", QMUIRadiusImageView.class);
    ivIconView = view;
    // Every listener captures the final target and passes the clicked view to onClick, so onClick
    // must tell the icon and the rows apart by view id. The debouncing base class drops further
    // clicks on bound views until the main thread has run its re-enable step, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", AppCompatTextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", AppCompatTextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
    // The rows are looked up only to attach a click listener; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_introduce, "method 'onClick'");
    rlIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onClick'");
    rlGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_age, "method 'onClick'");
    rlAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditInfoActivity target = this.target;
    // Reading target and then nulling it makes a second unbind() throw instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvNickname = null;
    target.tvIntroduce = null;
    target.tvGender = null;
    target.tvAge = null;
    target.tvAddress = null;

    // Listeners are detached because each one holds the activity; leaving them in place would keep
    // the activity reachable from the views after unbind.
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlIntroduceView.setOnClickListener(null);
    rlIntroduceView = null;
    rlGenderView.setOnClickListener(null);
    rlGenderView = null;
    rlAgeView.setOnClickListener(null);
    rlAgeView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
  }
}
