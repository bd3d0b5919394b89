/*
 * Binds ThemeDetailsActivity's recycler, red-package text, Lottie animation, loading layout and
 * permission toast text from a root view. It also wires the red-package view's clicks to
 * onRedPackageClick. The red-package view is kept in this binder so that unbind can detach its
 * listener after the activity's fields are nulled.
 */
package com.obraren.callshow.activity;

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
import com.obraren.callshow.R;

public class ThemeDetailsActivity_ViewBinding implements Unbinder {
  public ThemeDetailsActivity target;

  public View redPackageView;

  @UiThread
  public ThemeDetailsActivity_ViewBinding(ThemeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeDetailsActivity_ViewBinding(final ThemeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_video_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The combined description names both the field and the click method, because this one view
    // serves both.
    view = Utils.findRequiredView(source, R.id.view_video_item_redpackage, "field 'tvRedPackage' and method 'onRedPackageClick'");
    target.tvRedPackage = Utils.castView(view, R.id.view_video_item_redpackage, "field 'tvRedPackage'", TextView.class);
    redPackageView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onRedPackageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRedPackageClick(clicked);
      }
    });
    target.mLottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieView'", LottieAnimationView.class);
    target.loadingSetShow = Utils.findRequiredViewAsType(source, R.id.loading_set_show, "field 'loadingSetShow'", LinearLayout.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_permission_toast, "field 'tvToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvRedPackage = null;
    target.mLottieView = null;
    target.loadingSetShow = null;
    target.tvToast = null;

    // Removing the listener breaks the view's reference to target, held through the anonymous
    // class, before the stored view is released.
    redPackageView.setOnClickListener(null);
    redPackageView = null;
  }
}
