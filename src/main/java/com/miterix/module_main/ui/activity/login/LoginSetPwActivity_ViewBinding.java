/*
 * Connects a LoginSetPwActivity to its layout. The two password fields and the next button are
 * stored in the activity. The next and three agreement views send clicks to its onClick through
 * debounced listeners. unbind clears the three fields and the four listeners, and may run only
 * once.
 */
package com.miterix.module_main.ui.activity.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.library_common.view.PasswordEditText;
import com.miterix.module_main.R;

public class LoginSetPwActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value makes a second unbind throw.
     */
    private LoginSetPwActivity target;

    /**
     * Views holding a listener, kept so unbind can remove it. The agreement views are not stored
     * in the activity.
     */
    private View clickTvNext;
    private View clickTvAgreementUser;
    private View clickTvAgreementPrivacy;
    private View clickTvAgreementCmcc;

    public LoginSetPwActivity_ViewBinding(LoginSetPwActivity target) {
        // Binds against the decor view, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    public LoginSetPwActivity_ViewBinding(final LoginSetPwActivity target, View source) {
        this.target = target;

        // Construction throws if an id is missing from the layout or the view is not a
        // PasswordEditText.
        target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", PasswordEditText.class);
        target.etLoginPassword2 = Utils.findRequiredViewAsType(source, R.id.et_login_password2, "field 'etLoginPassword2'", PasswordEditText.class);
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
        // Found only for its click, so it is recorded here but not assigned to the activity.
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
        LoginSetPwActivity target = this.target;
        // Rejects a second call rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLoginPassword = null;
        target.etLoginPassword2 = null;
        target.tvNext = null;

        // Detaching the listeners removes each view's reference to the activity captured in its
        // listener.
        clickTvNext.setOnClickListener(null);
        clickTvNext = null;
        clickTvAgreementUser.setOnClickListener(null);
        clickTvAgreementUser = null;
        clickTvAgreementPrivacy.setOnClickListener(null);
        clickTvAgreementPrivacy = null;
        clickTvAgreementCmcc.setOnClickListener(null);
        clickTvAgreementCmcc = null;
    }
}
