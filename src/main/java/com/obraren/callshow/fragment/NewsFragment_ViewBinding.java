/*
 * Binds the news container FrameLayout to mFrameLayout and clears the field on unbind. A second
 * unbind throws IllegalStateException because target is nulled on the first.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class NewsFragment_ViewBinding implements Unbinder {
  public NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Throws if the container id is missing or is not a FrameLayout.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_news_container, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
  }
}
