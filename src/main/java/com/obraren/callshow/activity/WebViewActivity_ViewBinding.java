/*
 * Fills WebViewActivity's four annotated views from a root view and nulls them in unbind; a second
 * unbind throws.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.obraren.callshow.R;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.view.CommonActionBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    // Looked up as the SDK WebView type, so binding throws unless the layout declares that class
    // at web_view.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.load_fail_view, "field 'mLoadFailView'", LoadFailView.class);
    target.mRootContainer = Utils.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Clears target before the fields, so any later unbind call is caught by the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mWebView = null;
    target.mLoadFailView = null;
    target.mRootContainer = null;
  }
}
