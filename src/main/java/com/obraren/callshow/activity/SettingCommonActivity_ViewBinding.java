/*
 * Wires SettingCommonActivity's five view fields to the layout. The one-argument constructor
 * searches the window's decor view. The two-argument form looks up each id under the given root
 * and casts it to the field's type, failing if a view is missing. unbind nulls every field and the
 * target reference, so a second call throws.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

public class SettingCommonActivity_ViewBinding implements Unbinder {
  public SettingCommonActivity target;

  @UiThread
  public SettingCommonActivity_ViewBinding(SettingCommonActivity target) {
    // Delegates with the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingCommonActivity_ViewBinding(SettingCommonActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mItemCallShow = Utils.findRequiredViewAsType(source, R.id.item_call_show, "field 'mItemCallShow'", SettingItemSwitchView.class);
    target.mItemCleanCache = Utils.findRequiredViewAsType(source, R.id.item_clean_cache, "field 'mItemCleanCache'", SettingItemSwitchView.class);
    target.mCallPush = Utils.findRequiredViewAsType(source, R.id.item_call_push, "field 'mCallPush'", SettingItemSwitchView.class);
    target.mLogoutAccount = Utils.findRequiredViewAsType(source, R.id.item_logout_account, "field 'mLogoutAccount'", SettingItemSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCommonActivity target = this.target;
    // The target is cleared first, which makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mItemCallShow = null;
    target.mItemCleanCache = null;
    target.mCallPush = null;
    target.mLogoutAccount = null;
  }
}
