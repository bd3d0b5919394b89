/*
 * Extends the WebFragment binding. The parent constructor binds the inherited views first, then
 * this class binds layout_root. unbind clears this class's field and then calls super.unbind, so
 * the parent's views are released last. A second call throws.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class TabWebFragment_ViewBinding extends WebFragment_ViewBinding {
  public TabWebFragment target;

  @UiThread
  public TabWebFragment_ViewBinding(TabWebFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TabWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;

    super.unbind();
  }
}
