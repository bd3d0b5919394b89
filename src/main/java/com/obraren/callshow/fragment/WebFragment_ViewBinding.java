/*
 * Binds WebFragment's three views from the inflated layout when it is created, and clears them
 * again in unbind. Each lookup is required, so a layout missing one of the ids fails at bind time.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.obraren.callshow.R;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.view.CommonActionBar;

public class WebFragment_ViewBinding implements Unbinder {
  public WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // The strings name each field in the error raised when a view is missing or has the wrong
    // type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.load_fail_view, "field 'mLoadFailView'", LoadFailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mActionBar = null;
    target.mLoadFailView = null;
  }
}
