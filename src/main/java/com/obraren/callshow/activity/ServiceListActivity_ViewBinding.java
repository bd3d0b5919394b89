/*
 * Connects ServiceListActivity's action bar and WebView fields to their views and clears them on
 * unbind. Each lookup throws if the view is missing or has another type.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;

public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  @UiThread
  public ServiceListActivity_ViewBinding(ServiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceListActivity_ViewBinding(ServiceListActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceListActivity target = this.target;
    // A second unbind throws. After the first, both fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mWebView = null;
  }
}
