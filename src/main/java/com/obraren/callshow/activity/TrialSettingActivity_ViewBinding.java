/*
 * Connects the settings screen's views to the activity's fields. The two-argument constructor
 * finds each view by resource id under the given root and stores it in the matching public field
 * of the target, casting it where a type is given. unbind() clears those fields and the stored
 * target. The binding must be created first and unbound at most once, because a second unbind()
 * throws.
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

public class TrialSettingActivity_ViewBinding implements Unbinder {
  public TrialSettingActivity target;

  @UiThread
  public TrialSettingActivity_ViewBinding(TrialSettingActivity target) {
    // With no root given, the whole window's decor view is searched, so every id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrialSettingActivity_ViewBinding(TrialSettingActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that names the quoted field if its id is absent
    // or the view has another type, so a layout change that drops an id breaks binding at startup.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.mItemVoice = Utils.findRequiredViewAsType(source, R.id.item_voice, "field 'mItemVoice'", SettingItemSwitchView.class);
    target.mItemMineTheme = Utils.findRequiredViewAsType(source, R.id.item_mine_theme, "field 'mItemMineTheme'", SettingItemSwitchView.class);
    target.mItemCallShow = Utils.findRequiredViewAsType(source, R.id.item_call_show, "field 'mItemCallShow'", SettingItemSwitchView.class);
    target.mItemCleanCache = Utils.findRequiredViewAsType(source, R.id.item_clean_cache, "field 'mItemCleanCache'", SettingItemSwitchView.class);
    target.mCallPush = Utils.findRequiredViewAsType(source, R.id.item_call_push, "field 'mCallPush'", SettingItemSwitchView.class);
    target.mLogoutAccount = Utils.findRequiredViewAsType(source, R.id.item_logout_account, "field 'mLogoutAccount'", SettingItemSwitchView.class);
    // The divider is looked up without a type, so the field holds a plain View.
    target.mMineThemeLine = Utils.findRequiredView(source, R.id.line_mine_theme, "field 'mMineThemeLine'");
        target.mItemAppVersion = Utils.findRequiredViewAsType(source, R.id.item_app_version, "field 'mItemAppVersion'", SettingItemSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialSettingActivity target = this.target;
    // The target is null only after an earlier unbind(), so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the view fields, so a repeat call hits the guard above even
    // though the fields are nulled below.
    this.target = null;

    target.mActionBar = null;
    target.mItemVoice = null;
        target.mItemMineTheme = null;
    target.mItemCallShow = null;
    target.mItemCleanCache = null;
    target.mCallPush = null;
    target.mLogoutAccount = null;
    target.mMineThemeLine = null;
        target.mItemAppVersion = null;
  }
}
