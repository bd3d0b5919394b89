/*
 * Looks up CommonTaskActivity's back button from a root view, which defaults to the decor view,
 * and clears it on unbind. A second unbind throws.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class CommonTaskActivity_ViewBinding implements Unbinder {
  public CommonTaskActivity target;

  @UiThread
  public CommonTaskActivity_ViewBinding(CommonTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonTaskActivity_ViewBinding(CommonTaskActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks btn_back or if that view is not an ImageView.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
  }
}
