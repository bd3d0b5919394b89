/*
 * Connects PrivacyPolicyActivity's title bar and WebView fields to views found under a root view,
 * and clears them in unbind. The one-argument constructor uses the activity window's decor view as
 * root. Both lookups are required, so a missing id stops binding. A second unbind call throws
 * because the target is already cleared.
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

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {

    public PrivacyPolicyActivity target;

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        this.target = target;
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so the binding stops holding the
        // activity.
        this.target = null;
        target.mActionBar = null;
        target.mWebView = null;
    }
}
