/*
 * Looks up each bound view of the settings screen by id and assigns it to the matching public
 * field of SettingActivity, then nulls all of them in unbind. setupViews and loadUserInfo
 * dereference these fields directly, so each one has to be assigned here before they run. Row
 * lookups also check the view's type, while the two divider lines and the binding divider are
 * fetched as plain views.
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

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the decor view, so the constructor must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field description if the id is absent from the
    // layout, so a renamed id fails at bind time, not later as a null field.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mItemVoice = Utils.findRequiredViewAsType(source, R.id.item_voice, "field 'mItemVoice'", SettingItemSwitchView.class);
    target.mItemAbout = Utils.findRequiredViewAsType(source, R.id.item_about, "field 'mItemAbout'", SettingItemSwitchView.class);
    target.mItemMineTheme = Utils.findRequiredViewAsType(source, R.id.item_mine_theme, "field 'mItemMineTheme'", SettingItemSwitchView.class);
    target.mMineThemeLine = Utils.findRequiredView(source, R.id.line_mine_theme, "field 'mMineThemeLine'");
    target.mItemMineLike = Utils.findRequiredViewAsType(source, R.id.item_mine_like, "field 'mItemMineLike'", SettingItemSwitchView.class);
    target.mItemFaq = Utils.findRequiredViewAsType(source, R.id.item_faq, "field 'mItemFaq'", SettingItemSwitchView.class);
    target.mItemFeedback = Utils.findRequiredViewAsType(source, R.id.item_feedback, "field 'mItemFeedback'", SettingItemSwitchView.class);
    target.mLineUnderAppWidget = Utils.findRequiredView(source, R.id.line_under_appwidget, "field 'mLineUnderAppWidget'");
    target.mItemAppWidget = Utils.findRequiredViewAsType(source, R.id.item_appwidget, "field 'mItemAppWidget'", SettingItemSwitchView.class);
    target.mCommon = Utils.findRequiredViewAsType(source, R.id.item_common, "field 'mCommon'", SettingItemSwitchView.class);
    target.mItemSwitchEnvironment = Utils.findRequiredViewAsType(source, R.id.item_switch_environment, "field 'mItemSwitchEnvironment'", SettingItemSwitchView.class);
    target.mItemWeChatBinding = Utils.findRequiredViewAsType(source, R.id.item_mm_state, "field 'mItemWeChatBinding'", SettingItemSwitchView.class);
    target.divideMsgBinding = Utils.findRequiredView(source, R.id.divide_msg_binding, "field 'divideMsgBinding'");
    target.mItemTestSetting = Utils.findRequiredViewAsType(source, R.id.item_test_setting, "field 'mItemTestSetting'", SettingItemSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fifteen fields assigned in the constructor; a field added there needs
    // clearing here too.
    target.mActionBar = null;
    target.mItemVoice = null;
    target.mItemAbout = null;
    target.mItemMineTheme = null;
    target.mMineThemeLine = null;
    target.mItemMineLike = null;
    target.mItemFaq = null;
    target.mItemFeedback = null;
    target.mLineUnderAppWidget = null;
    target.mItemAppWidget = null;
    target.mCommon = null;
    target.mItemSwitchEnvironment = null;
    target.mItemWeChatBinding = null;
    target.divideMsgBinding = null;
    target.mItemTestSetting = null;
  }
}
