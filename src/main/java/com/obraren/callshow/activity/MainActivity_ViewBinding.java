/*
 * Looks up the main screen's view pager, tab layout and tab line under the activity's window and
 * stores them in MainActivity's fields. unbind nulls all three fields, and a second unbind throws.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.view.MainTabViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The pager and tab layout are checked against their classes, while mTabLine is taken as any
    // View; any missing id throws here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_main_viewpager, "field 'mViewPager'", MainTabViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabLine = Utils.findRequiredView(source, R.id.tab_line, "field 'mTabLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared just below, so this check trips on every call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTabLine = null;
  }
}
