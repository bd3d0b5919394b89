/*
 * Connects the six @BindView fields of SearchDiyMusicActivity to views in a view tree and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;

public class SearchDiyMusicActivity_ViewBinding implements Unbinder {
  private SearchDiyMusicActivity target;

  @UiThread
  public SearchDiyMusicActivity_ViewBinding(SearchDiyMusicActivity target) {
    // Delegates with the window's decor view as the root, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDiyMusicActivity_ViewBinding(SearchDiyMusicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // fails here rather than later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearchRing = Utils.findRequiredViewAsType(source, R.id.et_search_ring, "field 'etSearchRing'", EditText.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_search_ring, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvSearchRing = Utils.findRequiredViewAsType(source, R.id.rv_search_ring, "field 'rvSearchRing'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDiyMusicActivity target = this.target;
    // unbind works once. The target reference is cleared first, so a second call throws, and
    // activity code that uses the fields afterwards gets null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearchRing = null;
    target.ivClearSearch = null;
    target.tvSearch = null;
    target.mRefreshLayout = null;
    target.rvSearchRing = null;
  }
}
