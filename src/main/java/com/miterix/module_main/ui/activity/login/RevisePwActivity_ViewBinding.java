/*
 * Connects RevisePwActivity's annotated fields and click handler to its layout's views through
 * ButterKnife's runtime helpers. The constructor assigns the three password fields and the Next
 * button, then sets a listener forwarding to target.onClick on each of the five clickable views.
 * It keeps those views so that unbind can detach the listeners and null the activity's fields.
 * unbind can be called only once.
 */
package com.miterix.module_main.ui.activity.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.library_common.view.PasswordEditText;
import com.miterix.module_main.R;

public class RevisePwActivity_ViewBinding implements Unbinder {
  private RevisePwActivity target;

  /**
   * These are the views that carry click listeners. Only Next also has a field on the activity,
   * and the others are referenced only here.
   */
  private View nextView;
  private View agreementUserView;
  private View agreementPrivacyView;
  private View agreementCmccView;
  private View forgetView;

  /**
   * Binding against the decor view lets ids anywhere in the activity's content be resolved.
   */
  public RevisePwActivity_ViewBinding(RevisePwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RevisePwActivity_ViewBinding(final RevisePwActivity target, View source) {
    this.target = target;

    View view;
    // If any password field is missing or is not a PasswordEditText, the lookup throws at bind
    // time, so initView never sees a null field.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", PasswordEditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", PasswordEditText.class);
    target.etLoginPassword2 = Utils.findRequiredViewAsType(source, R.id.et_login_password2, "field 'etLoginPassword2'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", AppCompatTextView.class);
    nextView = view;
    // The debounced listener stops a double tap on Next from sending two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The forgot-password link is bound for clicks only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RevisePwActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etLoginPassword = null;
    target.etLoginPassword2 = null;
    target.tvNext = null;

    // Detaching each listener and dropping the view reference leaves nothing here pointing at the
    // destroyed activity.
    nextView.setOnClickListener(null);
    nextView = null;
    agreementUserView.setOnClickListener(null);
    agreementUserView = null;
    agreementPrivacyView.setOnClickListener(null);
    agreementPrivacyView = null;
    agreementCmccView.setOnClickListener(null);
    agreementCmccView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
