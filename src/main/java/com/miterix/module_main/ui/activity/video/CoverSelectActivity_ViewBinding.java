/*
 * Butter Knife binder that fills the three view fields of CoverSelectActivity from its layout and
 * clears them again. The one-argument constructor searches the window's decor view;
 * findRequiredViewAsType throws if an id is missing or has another type.
 */
package com.miterix.module_main.ui.activity.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;
import com.miterix.module_main.widget.ZVideoView;

public class CoverSelectActivity_ViewBinding implements Unbinder {
  private CoverSelectActivity target;

  @UiThread
  public CoverSelectActivity_ViewBinding(CoverSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoverSelectActivity_ViewBinding(CoverSelectActivity target, View source) {
    this.target = target;

    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.vvCover = Utils.findRequiredViewAsType(source, R.id.vv_cover, "field 'vvCover'", ZVideoView.class);
    target.sbPhoto = Utils.findRequiredViewAsType(source, R.id.sb_photo, "field 'sbPhoto'", AppCompatSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverSelectActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhoto = null;
    target.vvCover = null;
    target.sbPhoto = null;
  }
}
