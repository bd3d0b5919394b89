/*
 * Binds WithdrawalRulesActivity's action bar and Tencent WebView from a view tree by id, and
 * clears both again on unbind. The one-argument constructor searches the whole window of the
 * activity.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;

public class WithdrawalRulesActivity_ViewBinding implements Unbinder {
  public WithdrawalRulesActivity target;

  @UiThread
  public WithdrawalRulesActivity_ViewBinding(WithdrawalRulesActivity target) {
    // The decor view is the root of the window, so every view in the activity's layout can be
    // found from here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalRulesActivity_ViewBinding(WithdrawalRulesActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    // The web view is looked up as the Tencent SDK type. A plain android.webkit.WebView under this
    // id would fail the type check.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", com.tencent.smtt.sdk.WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalRulesActivity target = this.target;
    // Unbinding twice throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mWebView = null;
  }
}
