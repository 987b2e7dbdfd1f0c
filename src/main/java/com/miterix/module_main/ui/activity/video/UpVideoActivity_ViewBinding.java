/*
 * Connects UpVideoActivity to its layout. It looks up each view by id, stores seven of them in the
 * activity's fields, and gives eight views a click listener that forwards to the activity's single
 * onClick, which dispatches by id. The clicked views are also kept here so that unbind can later
 * detach every listener and clear the activity's fields. unbind may run only once.
 */
package com.miterix.module_main.ui.activity.video;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class UpVideoActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null marks the binding as already cleared.
     */
    private UpVideoActivity target;

    /**
     * These hold the clickable views so unbind can remove their listeners. The last four have no
     * matching field in the activity.
     */
    private View viewIvCover;
    private View viewTvOpen;
    private View viewTvCoterie;
    private View viewTvHide;
    private View viewRlLocation;
    private View viewRlShopAddress;
    private View viewTvUp;
    private View viewTvCover;

    /**
     * The window's decor view is used as the root to search, so the activity's layout must already
     * be set when this runs.
     */
    public UpVideoActivity_ViewBinding(UpVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpVideoActivity_ViewBinding(final UpVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onClick'");
        target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", AppCompatImageView.class);
        viewIvCover = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself after the
        // previous click. A quick double tap on tv_up therefore does not start two upload chains.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
        target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", AppCompatTextView.class);
        viewTvOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_coterie, "field 'tvCoterie' and method 'onClick'");
        target.tvCoterie = Utils.castView(view, R.id.tv_coterie, "field 'tvCoterie'", AppCompatTextView.class);
        viewTvCoterie = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hide, "field 'tvHide' and method 'onClick'");
        target.tvHide = Utils.castView(view, R.id.tv_hide, "field 'tvHide'", AppCompatTextView.class);
        viewTvHide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views get fields only, with no click handling.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", AppCompatTextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
        // These three views are bound for clicks only, but their ids are still required in the
        // layout.
        view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClick'");
        viewRlLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_shop_address, "method 'onClick'");
        viewRlShopAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_up, "method 'onClick'");
        viewTvUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cover, "method 'onClick'");
        viewTvCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local first because the field is cleared before the views are
        // released.
        UpVideoActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.tvOpen = null;
        target.tvCoterie = null;
        target.tvHide = null;
        target.etContent = null;
        target.tvUrl = null;
        target.tvAddress = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbind.
        viewIvCover.setOnClickListener(null);
        viewIvCover = null;
        viewTvOpen.setOnClickListener(null);
        viewTvOpen = null;
        viewTvCoterie.setOnClickListener(null);
        viewTvCoterie = null;
        viewTvHide.setOnClickListener(null);
        viewTvHide = null;
        viewRlLocation.setOnClickListener(null);
        viewRlLocation = null;
        viewRlShopAddress.setOnClickListener(null);
        viewRlShopAddress = null;
        viewTvUp.setOnClickListener(null);
        viewTvUp = null;
        viewTvCover.setOnClickListener(null);
        viewTvCover = null;
    }
}
