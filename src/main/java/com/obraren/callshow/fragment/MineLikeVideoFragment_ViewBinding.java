/*
 * Butter Knife binding that finds the RecyclerView and EmptyView in the inflated layout and
 * assigns them to the fragment's fields. unbind nulls those fields.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.EmptyView;

public class MineLikeVideoFragment_ViewBinding implements Unbinder {
  public MineLikeVideoFragment target;

  @UiThread
  public MineLikeVideoFragment_ViewBinding(MineLikeVideoFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the requested type. The
    // quoted text names the field in that error.
    target.mRcyLike = Utils.findRequiredViewAsType(source, R.id.rcy_like, "field 'mRcyLike'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLikeVideoFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyLike = null;
    target.mEmptyView = null;
  }
}
