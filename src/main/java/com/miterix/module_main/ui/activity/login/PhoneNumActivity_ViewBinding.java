/*
 * Connects PhoneNumActivity's annotated fields and click handler to the views of its inflated
 * layout, using ButterKnife's runtime helpers. The constructor looks up each required view by id,
 * assigns the five field views to the target, and gives the six clickable views listeners that
 * forward to target.onClick. Those six views are also kept here, so unbind can detach their
 * listeners and clear the target's fields. Binding must happen after the layout is set, and unbind
 * may run only once.
 */
package com.miterix.module_main.ui.activity.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class PhoneNumActivity_ViewBinding implements Unbinder {
  private PhoneNumActivity target;

  /**
   * References kept only so unbind can remove listeners. The three agreement views have no field
   * on the activity, so these are their only references.
   */
  private View tvPwLoginView;
  private View tvForgetView;
  private View tvNextView;
  private View agreementUserView;
  private View agreementPrivacyView;
  private View agreementCmccView;

  /**
   * Uses the window's decor view as the lookup root, so any id in the activity's layout can be
   * found.
   */
  public PhoneNumActivity_ViewBinding(PhoneNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw if an id is absent or the view has the
   * wrong type, so a layout missing any of these ids fails here rather than later with a null
   * field.
   */
  public PhoneNumActivity_ViewBinding(final PhoneNumActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pw_login, "field 'tvPwLogin' and method 'onClick'");
    target.tvPwLogin = Utils.castView(view, R.id.tv_pw_login, "field 'tvPwLogin'", AppCompatTextView.class);
    tvPwLoginView = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables it, so a rapid
    // double tap on Next calls onClick and sendCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", AppCompatTextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", AppCompatTextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for clicks only. The description string shows no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_agreement_user, "method 'onClick'");
    agreementUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_privacy, "method 'onClick'");
    agreementPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_cmcc, "method 'onClick'");
    agreementCmccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNumActivity target = this.target;
    // The target is captured and nulled first, so a second unbind call hits the null check and
    // throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.tvPwLogin = null;
    target.tvForget = null;
    target.tvNext = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that capture the
    // activity.
    tvPwLoginView.setOnClickListener(null);
    tvPwLoginView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    agreementUserView.setOnClickListener(null);
    agreementUserView = null;
    agreementPrivacyView.setOnClickListener(null);
    agreementPrivacyView = null;
    agreementCmccView.setOnClickListener(null);
    agreementCmccView = null;
  }
}
