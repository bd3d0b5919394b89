/*
 * Fills FuLiActivity's single action bar field from its window and nulls it again on unbind; a
 * second unbind throws.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;

public class FuLiActivity_ViewBinding implements Unbinder {
  public FuLiActivity target;

  @UiThread
  public FuLiActivity_ViewBinding(FuLiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuLiActivity_ViewBinding(FuLiActivity target, View source) {
    this.target = target;

    // Throws if R.id.action_bar is missing from the window or is not a CommonActionBar, and names
    // the field in the error.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuLiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
  }
}
