/*
 * Connects a LoginCodeActivity to its layout. The constructor looks up each required view under a
 * root view and stores it in the activity's fields. It routes clicks from the code, next and three
 * agreement views to the activity's single onClick. Views that get a listener are also kept here
 * so that unbind can detach them. unbind may run only once; afterwards the activity's view fields
 * are null and the listeners are gone.
 */
package com.miterix.module_main.ui.activity.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.library_common.view.CountdownView;
import com.miterix.module_main.R;

public class LoginCodeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private LoginCodeActivity target;

    /**
     * Views holding a click listener, kept only so unbind can clear that listener. The text fields
     * and the check box get no listener, so they need no entry.
     */
    private View clickCvCode;
    private View clickTvNext;
    private View clickTvAgreementUser;
    private View clickTvAgreementPrivacy;
    private View clickTvAgreementCmcc;

    public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view is not of
        // the given type. The quoted string names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", AppCompatTextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", AppCompatEditText.class);
        View view;
        // Each clickable view is fetched once, cast into its field, recorded for unbind, and then
        // given a listener that forwards to onClick.
        view = Utils.findRequiredView(source, R.id.cv_code, "field 'cvCode' and method 'onClick'");
        target.cvCode = Utils.castView(view, R.id.cv_code, "field 'cvCode'", CountdownView.class);
        clickCvCode = view;
        // DebouncingOnClickListener ignores a click that arrives while the previous one is still
        // being handled in the same main-thread pass, so a fast double tap reaches onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", AppCompatTextView.class);
        clickTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement_user, "field 'tvAgreementUser' and method 'onClick'");
        target.tvAgreementUser = Utils.castView(view, R.id.tv_agreement_user, "field 'tvAgreementUser'", AppCompatTextView.class);
        clickTvAgreementUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy' and method 'onClick'");
        target.tvAgreementPrivacy = Utils.castView(view, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy'", AppCompatTextView.class);
        clickTvAgreementPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement_cmcc, "field 'tvAgreementCmcc' and method 'onClick'");
        target.tvAgreementCmcc = Utils.castView(view, R.id.tv_agreement_cmcc, "field 'tvAgreementCmcc'", AppCompatTextView.class);
        clickTvAgreementCmcc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        LoginCodeActivity target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvPhone = null;
        target.etCode = null;
        target.cvCode = null;
        target.tvNext = null;
        target.tvAgreementUser = null;
        target.tvAgreementPrivacy = null;
        target.tvAgreementCmcc = null;
        target.cbAgreement = null;

        // The listeners capture the activity. Clearing them drops that reference, so the views no
        // longer point back to it.
        clickCvCode.setOnClickListener(null);
        clickCvCode = null;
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
