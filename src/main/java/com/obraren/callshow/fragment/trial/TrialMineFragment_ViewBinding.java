/*
 * Connects TrialMineFragment's version label and six clickable items to views in its layout, and
 * clears those references on unbind.
 */
package com.obraren.callshow.fragment.trial;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class TrialMineFragment_ViewBinding implements Unbinder {
  public TrialMineFragment target;

  @UiThread
  public TrialMineFragment_ViewBinding(TrialMineFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type; the five row ids start
    // with tv_ yet must resolve to ConstraintLayout.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_app_version, "field 'tvVersion'", TextView.class);
    target.clFixTool = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_fixtool, "field 'clFixTool'", ConstraintLayout.class);
    target.clSuggest = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_suggest, "field 'clSuggest'", ConstraintLayout.class);
    target.clProtocol = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_protocol, "field 'clProtocol'", ConstraintLayout.class);
    target.clPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_privacy, "field 'clPrivacy'", ConstraintLayout.class);
    target.clSetting = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_setting, "field 'clSetting'", ConstraintLayout.class);
    target.tvMoreCallShow = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_more_callshow, "field 'tvMoreCallShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above instead of
    // clearing the fields twice.
    this.target = null;

    // Dropping every view reference lets the fragment outlive its view without holding on to the
    // old view tree.
    target.tvVersion = null;
    target.clFixTool = null;
    target.clSuggest = null;
    target.clProtocol = null;
    target.clPrivacy = null;
    target.clSetting = null;
    target.tvMoreCallShow = null;
  }
}
