/*
 * Connects LocalVideoSetCompleteFragment to its layout by finding its action bar, texture view,
 * answer button and swipe button by id and storing them in the fragment's fields. No click
 * listeners are attached here, because that fragment wires its action bar and touch handling
 * itself. unbind clears the fields and may run only once.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

public class LocalVideoSetCompleteFragment_ViewBinding implements Unbinder {
  public LocalVideoSetCompleteFragment target;

  @UiThread
  public LocalVideoSetCompleteFragment_ViewBinding(LocalVideoSetCompleteFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has the wrong type, so the
    // layout must contain all four views.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mCallTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mCallTextureView'", CallTextureView.class);
    target.mBtnAnswer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'mBtnAnswer'", ImageView.class);
    target.mBtnFlingUp = Utils.findRequiredViewAsType(source, R.id.btn_fling_up, "field 'mBtnFlingUp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoSetCompleteFragment target = this.target;
    // target is cleared before the fields are, so any second unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mCallTextureView = null;
    target.mBtnAnswer = null;
    target.mBtnFlingUp = null;
  }
}
