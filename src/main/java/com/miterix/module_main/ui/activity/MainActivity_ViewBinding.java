/*
 * Uses ButterKnife to bind MainActivity's views: a constructor finds each view under a root and
 * stores it in the activity's field, and unbind clears those fields again.
 */
package com.miterix.module_main.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miterix.module_main.R;

/**
 * Binds the camera button and the bottom navigation of MainActivity; no click is bound here.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null once unbind has run, which is how a second unbind is caught.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, the window's decor view is searched, so the views may sit anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view has another type; the quoted text names the field
    // in that error.
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", AppCompatImageView.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no views after unbind.
    target.ivCamera = null;
    target.navView = null;
  }
}
