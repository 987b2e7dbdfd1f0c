/*
 * Binds the eight views that LotteryActivity uses. Each findRequiredViewAsType looks up an id in
 * the source view, checks that the view has the stated type and assigns it to the matching field;
 * the quoted field name appears in the error raised when a view is missing or has another type.
 * The one-argument constructor takes the activity window's decor view as the source. unbind nulls
 * all eight fields and works only once.
 */
package com.miterix.module_main.ui.activity.conduct;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

public class LotteryActivity_ViewBinding implements Unbinder {
  private LotteryActivity target;

  @UiThread
  public LotteryActivity_ViewBinding(LotteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotteryActivity_ViewBinding(LotteryActivity target, View source) {
    this.target = target;

    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", AppCompatImageView.class);
    target.ivEarn = Utils.findRequiredViewAsType(source, R.id.iv_earn, "field 'ivEarn'", AppCompatImageView.class);
    target.tvXg = Utils.findRequiredViewAsType(source, R.id.tv_xg, "field 'tvXg'", AppCompatTextView.class);
    target.tvXb = Utils.findRequiredViewAsType(source, R.id.tv_xb, "field 'tvXb'", AppCompatTextView.class);
    target.nsLottery = Utils.findRequiredViewAsType(source, R.id.ns_lottery, "field 'nsLottery'", NestedScrollView.class);
    target.tv_am_xg = Utils.findRequiredViewAsType(source, R.id.tv_am_xg, "field 'tv_am_xg'", AppCompatTextView.class);
    target.tv_am_xb = Utils.findRequiredViewAsType(source, R.id.tv_am_xb, "field 'tv_am_xb'", AppCompatTextView.class);
    target.tv_starLotteryRate = Utils.findRequiredViewAsType(source, R.id.tv_starLotteryRate, "field 'tv_starLotteryRate'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStart = null;
    target.ivEarn = null;
    target.tvXg = null;
    target.tvXb = null;
    target.nsLottery = null;
    target.tv_am_xg = null;
    target.tv_am_xb = null;
    target.tv_starLotteryRate = null;
  }
}
