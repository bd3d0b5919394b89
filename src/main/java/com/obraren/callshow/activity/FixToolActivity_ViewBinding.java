/*
 * Connects a FixToolActivity to the thirteen views its screen needs, then later cuts those links.
 * Each constructor looks the views up by resource id under a root view and stores them straight
 * into the activity's fields. unbind nulls every one of those fields and drops the activity
 * reference. So binding must come first, and unbind may run only once.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.OnekeyFixConstraintLayout;

public class FixToolActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and unbind uses that null to refuse a second call.
   */
  public FixToolActivity target;

  @UiThread
  public FixToolActivity_ViewBinding(FixToolActivity target) {
    // Binds against the window's decor view, so every id below is searched across the whole
    // activity window; the layout must already be inflated into that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixToolActivity_ViewBinding(FixToolActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source, and the typed form also throws
    // if the view is not of the given class; the quoted text names the field in that error.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mExpandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'mExpandListView'", ExpandableListView.class);
    // This one, mOneKeyBtn and mAllPermissionsAllowView are taken as plain View, so no class check
    // is made for them.
    target.mOneKeyFixView = Utils.findRequiredView(source, R.id.one_key_fix_layout, "field 'mOneKeyFixView'");
    target.mLineDashIv = Utils.findRequiredViewAsType(source, R.id.fix_line_dash_iv, "field 'mLineDashIv'", ImageView.class);
    target.mOneKeyTipsTv = Utils.findRequiredViewAsType(source, R.id.one_key_tips_tv, "field 'mOneKeyTipsTv'", TextView.class);
    target.mFixBottomView = Utils.findRequiredViewAsType(source, R.id.fix_bottom_view, "field 'mFixBottomView'", ImageView.class);
    target.mOneKeyFixTv = Utils.findRequiredViewAsType(source, R.id.one_key_fix_tv, "field 'mOneKeyFixTv'", TextView.class);
    target.mOneKeyBtn = Utils.findRequiredView(source, R.id.circle_out, "field 'mOneKeyBtn'");
    target.mOneKeyView = Utils.findRequiredViewAsType(source, R.id.view_one_key, "field 'mOneKeyView'", OnekeyFixConstraintLayout.class);
    target.mFaqBubble = Utils.findRequiredViewAsType(source, R.id.tv_faq_bubble, "field 'mFaqBubble'", TextView.class);
    target.mAllPermissionsAllowView = Utils.findRequiredView(source, R.id.view_all_permissions_allow, "field 'mAllPermissionsAllowView'");
    target.mBtnSetCallshow = Utils.findRequiredViewAsType(source, R.id.btn_set_call_show, "field 'mBtnSetCallshow'", TextView.class);
    target.mFlingUpTv = Utils.findRequiredViewAsType(source, R.id.view_fling_up, "field 'mFlingUpTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixToolActivity target = this.target;
    // Because target is cleared right after this check, any later call fails here instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any use of these fields in the activity sees null.
    target.mActionBar = null;
    target.mExpandListView = null;
    target.mOneKeyFixView = null;
    target.mLineDashIv = null;
    target.mOneKeyTipsTv = null;
    target.mFixBottomView = null;
    target.mOneKeyFixTv = null;
    target.mOneKeyBtn = null;
    target.mOneKeyView = null;
    target.mFaqBubble = null;
    target.mAllPermissionsAllowView = null;
    target.mBtnSetCallshow = null;
    target.mFlingUpTv = null;
  }
}
