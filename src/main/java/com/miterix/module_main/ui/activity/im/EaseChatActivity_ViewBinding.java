/*
 * Looks up the title view under a source view and assigns it to the activity's field; unbind later
 * clears that field and the held target, and it may run only once.
 */
package com.miterix.module_main.ui.activity.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miterix.module_main.R;

/**
 * Binds the title of EaseChatActivity; the chat itself lives in the fragment it hosts.
 */
public class EaseChatActivity_ViewBinding implements Unbinder {
  private EaseChatActivity target;

  @UiThread
  public EaseChatActivity_ViewBinding(EaseChatActivity target) {
    // With no source given, the lookup searches the whole window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EaseChatActivity_ViewBinding(EaseChatActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EaseChatActivity target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
