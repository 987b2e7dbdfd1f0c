/*
 * Connects a LoginPwActivity to its layout. The phone and password fields, next button and
 * agreement box are stored in the activity. The next, code-login, forget and three agreement views
 * forward their clicks to the activity's onClick. Views found only for clicks get no field in the
 * activity and are held here solely so unbind can remove their listeners. After unbind the
 * activity's four view fields are null, and a second call throws.
 */
package com.miterix.module_main.ui.activity.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.library_common.view.ClearEditText;
import com.miterix.library_common.view.PasswordEditText;
import com.miterix.module_main.R;

public class LoginPwActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. unbind uses its null state to reject repeat calls.
     */
    private LoginPwActivity target;

    /**
     * One entry per view given a click listener, six in all, including views the activity never
     * stores.
     */
    private View clickTvNext;
    private View clickTvCodeLogin;
    private View clickTvForget;
    private View clickTvAgreementUser;
    private View clickTvAgreementPrivacy;
    private View clickTvAgreementCmcc;

    public LoginPwActivity_ViewBinding(LoginPwActivity target) {
        // Searches the whole window, via the decor view, for every id.
        this(target, target.getWindow().getDecorView());
    }

    public LoginPwActivity_ViewBinding(final LoginPwActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws during construction, with the field named
        // in the message.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
        target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", PasswordEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", AppCompatTextView.class);
        clickTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", AppCompatCheckBox.class);
        // The description mentions only the method, because this view is wanted for its click and
        // is not written into any activity field.
        view = Utils.findRequiredView(source, R.id.tv_code_login, "method 'onClick'");
        clickTvCodeLogin = view;
        // Debounced listener: a second click in the same main-thread pass is dropped before it
        // reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
        clickTvForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement_user, "method 'onClick'");
        clickTvAgreementUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement_privacy, "method 'onClick'");
        clickTvAgreementPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement_cmcc, "method 'onClick'");
        clickTvAgreementCmcc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPwActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etLoginPassword = null;
        target.tvNext = null;
        target.cbAgreement = null;

        // Removing the listeners breaks the link from each view back to the activity held by its
        // listener.
        clickTvNext.setOnClickListener(null);
        clickTvNext = null;
        clickTvCodeLogin.setOnClickListener(null);
        clickTvCodeLogin = null;
        clickTvForget.setOnClickListener(null);
        clickTvForget = null;
        clickTvAgreementUser.setOnClickListener(null);
        clickTvAgreementUser = null;
        clickTvAgreementPrivacy.setOnClickListener(null);
        clickTvAgreementPrivacy = null;
        clickTvAgreementCmcc.setOnClickListener(null);
        clickTvAgreementCmcc = null;
    }
}
