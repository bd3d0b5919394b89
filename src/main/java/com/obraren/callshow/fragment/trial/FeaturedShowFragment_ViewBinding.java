/*
 * Binds FeaturedShowFragment's views from the inflated layout and wires the red-package view's
 * click to onRedPackageClick. unbind later clears every field and that listener. The red-package
 * view is held in a field here, so that unbind can remove the listener it set.
 */
package com.obraren.callshow.fragment.trial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.base.view.LoadFailView;

public class FeaturedShowFragment_ViewBinding implements Unbinder {
  public FeaturedShowFragment target;

  /**
   * Kept only so unbind can detach the click listener after the target's fields are cleared.
   */
  public View redPackageView;

  @UiThread
  public FeaturedShowFragment_ViewBinding(FeaturedShowFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_video_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the tvRedPackage field and the click handler; the label names both,
    // so an error message points at either use.
    view = Utils.findRequiredView(source, R.id.view_video_item_redpackage, "field 'tvRedPackage' and method 'onRedPackageClick'");
    target.tvRedPackage = Utils.castView(view, R.id.view_video_item_redpackage, "field 'tvRedPackage'", TextView.class);
    redPackageView = view;
    // The debouncing listener drops extra clicks that arrive before it resets, so a double tap
    // calls onRedPackageClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedPackageClick(v);
      }
    });
    target.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.loadFailView, "field 'mLoadFailView'", LoadFailView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.theme_list_smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieView'", LottieAnimationView.class);
    target.loadingSetShow = Utils.findRequiredViewAsType(source, R.id.loading_set_show, "field 'loadingSetShow'", LinearLayout.class);
    target.loadingSetShowAdText = Utils.findRequiredViewAsType(source, R.id.loading_set_show_ad_tip, "field 'loadingSetShowAdText'", TextView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_permission_toast, "field 'tvToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedShowFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvRedPackage = null;
    target.mLoadFailView = null;
    target.mSmartRefreshLayout = null;
    target.mLottieView = null;
    target.loadingSetShow = null;
    target.loadingSetShowAdText = null;
    target.tvToast = null;

    // Detaching the listener releases the anonymous class, which holds the fragment.
    redPackageView.setOnClickListener(null);
    redPackageView = null;
  }
}
