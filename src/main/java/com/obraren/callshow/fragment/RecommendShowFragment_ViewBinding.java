/*
 * Binds the recommend fragment's views to its fields and routes clicks on the red-package view to
 * onRedPackageClick through a debouncing listener. unbind nulls every field and detaches that
 * listener. The view is kept in viewRedPackage so unbind can still reach it after the fragment's
 * fields are cleared.
 */
package com.obraren.callshow.fragment;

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

public class RecommendShowFragment_ViewBinding implements Unbinder {
  public RecommendShowFragment target;

  public View viewRedPackage;

  @UiThread
  public RecommendShowFragment_ViewBinding(final RecommendShowFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_video_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click listener. The description names both, so a
    // missing view reports which bindings failed.
    view = Utils.findRequiredView(source, R.id.view_video_item_redpackage, "field 'tvRedPackage' and method 'onRedPackageClick'");
    target.tvRedPackage = Utils.castView(view, R.id.view_video_item_redpackage, "field 'tvRedPackage'", TextView.class);
    viewRedPackage = view;
    // Butter Knife's debouncing listener ignores further clicks until its re-enable runnable has
    // run on the main thread, so rapid taps call onRedPackageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures the fragment through the final parameter.
        target.onRedPackageClick(clickedView);
      }
    });
    target.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.loadFailView, "field 'mLoadFailView'", LoadFailView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.theme_list_smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieView'", LottieAnimationView.class);
    target.loadingSetShow = Utils.findRequiredViewAsType(source, R.id.loading_set_show, "field 'loadingSetShow'", LinearLayout.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_permission_toast, "field 'tvToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendShowFragment target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvRedPackage = null;
    target.mLoadFailView = null;
    target.mSmartRefreshLayout = null;
    target.mLottieView = null;
    target.loadingSetShow = null;
    target.tvToast = null;

    // Removing the listener drops its captured reference to the fragment, so the view no longer
    // holds the fragment.
    viewRedPackage.setOnClickListener(null);
    viewRedPackage = null;
  }
}
