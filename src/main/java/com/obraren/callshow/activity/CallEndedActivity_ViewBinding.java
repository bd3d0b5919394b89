/*
 * Binds CallEndedActivity's idle and ad views from a root view and routes clicks on the page root
 * to hide. unbind clears those fields and the listener, and it may run only once.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.call.IdleView;
import com.obraren.callshow.view.AdView;

public class CallEndedActivity_ViewBinding implements Unbinder {
  public CallEndedActivity target;

  public View hideView;

  @UiThread
  public CallEndedActivity_ViewBinding(CallEndedActivity target) {
    // The default root is the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallEndedActivity_ViewBinding(final CallEndedActivity target, View source) {
    this.target = target;

    View view;
    target.mIdleView = Utils.findRequiredViewAsType(source, R.id.activity_call_ended_idleview, "field 'mIdleView'", IdleView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.fry_ad_AdView, "field 'mAdView'", AdView.class);
    // Like the field lookups, this throws if the id is absent from the layout, naming the member
    // in the message.
    view = Utils.findRequiredView(source, R.id.activity_call_ended, "method 'hide'");
    hideView = view;
    // The debouncing listener drops further clicks that arrive before the pending one is handled,
    // so a double tap does not run hide twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hide(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallEndedActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdleView = null;
    target.mAdView = null;

    hideView.setOnClickListener(null);
    hideView = null;
  }
}
