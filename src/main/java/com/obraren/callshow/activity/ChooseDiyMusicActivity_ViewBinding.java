/*
 * Binds ChooseDiyMusicActivity's back button, search label, tab layout and pager from a root view.
 * The activity wires its own click listeners, so unbind only has to clear these four fields.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.ring.widget.tablayout.TabLayout;

public class ChooseDiyMusicActivity_ViewBinding implements Unbinder {
  public ChooseDiyMusicActivity target;

  @UiThread
  public ChooseDiyMusicActivity_ViewBinding(ChooseDiyMusicActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDiyMusicActivity_ViewBinding(ChooseDiyMusicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSearchRing = Utils.findRequiredViewAsType(source, R.id.tv_search_ring, "field 'tvSearchRing'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_ring, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ring, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDiyMusicActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSearchRing = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
