/*
 * Connects TrialHomeFragment's tab strip and pager fields to views in an inflated layout, and
 * clears them again on unbind.
 */
package com.obraren.callshow.fragment.trial;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.callshow.R;

public class TrialHomeFragment_ViewBinding implements Unbinder {
  public TrialHomeFragment target;

  @UiThread
  public TrialHomeFragment_ViewBinding(TrialHomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so the layout must contain both views.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_trial_home_top, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_trial_home_content, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind fails at the check
    // above.
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
