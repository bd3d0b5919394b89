/*
 * Looks up ten views of the search-ring screen by id and stores them in the activity's fields,
 * then nulls those fields again in unbind. Both constructors run the same lookups; the
 * one-argument form searches the window's decor view, so it can only find the views once the
 * activity's layout has been set. After unbind, the binding holds no activity, and a second unbind
 * call fails.
 */
package com.obraren.callshow.ring.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;

public class SearchRingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that null marks the
   * bindings as cleared.
   */
  public SearchRingActivity target;

  @UiThread
  public SearchRingActivity_ViewBinding(SearchRingActivity target) {
    // Uses the whole window as the search root, so every id below must exist somewhere in the
    // activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRingActivity_ViewBinding(SearchRingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted text names the field in that error, so a layout change fails here at once
    // rather than later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearchRing = Utils.findRequiredViewAsType(source, R.id.et_search_ring, "field 'etSearchRing'", EditText.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_search_ring, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvSearchRing = Utils.findRequiredViewAsType(source, R.id.rv_search_ring, "field 'rvSearchRing'", RecyclerView.class);
    target.clSearchHistory = Utils.findRequiredViewAsType(source, R.id.cl_search_history, "field 'clSearchHistory'", ConstraintLayout.class);
    target.ivClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.flAdLayout = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRingActivity target = this.target;
    // Guards against a double unbind, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding its views after unbind.
    target.ivBack = null;
    target.etSearchRing = null;
    target.ivClearSearch = null;
    target.tvSearch = null;
    target.mRefreshLayout = null;
    target.rvSearchRing = null;
    target.clSearchHistory = null;
    target.ivClearHistory = null;
    target.rvSearchHistory = null;
    target.flAdLayout = null;
  }
}
