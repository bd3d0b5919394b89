/*
 * Binds WechatBindActivity's back button, login view and agreement TextView from a view tree by
 * id, and clears those fields again on unbind. The one-argument constructor searches the
 * activity's whole window.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class WechatBindActivity_ViewBinding implements Unbinder {
  public WechatBindActivity target;

  @UiThread
  public WechatBindActivity_ViewBinding(WechatBindActivity target) {
    // The decor view is the root of the activity's window, so every view in its content is found
    // from here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatBindActivity_ViewBinding(WechatBindActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing, and the quoted field name goes into the error
    // message.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mBtnLogin = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mTvProtocal = Utils.findRequiredViewAsType(source, R.id.tv_protocal, "field 'mTvProtocal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatBindActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mBtnLogin = null;
    target.mTvProtocal = null;
  }
}
