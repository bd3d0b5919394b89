/*
 * Fills VideoSelectActivity's annotated view fields by looking up each id under a root view, and
 * nulls them again in unbind.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.EmptyView;

public class VideoSelectActivity_ViewBinding implements Unbinder {
  public VideoSelectActivity target;

  @UiThread
  public VideoSelectActivity_ViewBinding(VideoSelectActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSelectActivity_ViewBinding(VideoSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, or if the view is not of the given type; the quoted
    // field name goes into that error message.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mRcyVideo = Utils.findRequiredViewAsType(source, R.id.rcy_video, "field 'mRcyVideo'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mBtnGoRecord = Utils.findRequiredView(source, R.id.btn_go_redord, "field 'mBtnGoRecord'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSelectActivity target = this.target;
    // A second unbind fails fast here. Clearing target before the fields means the binding drops
    // its reference to the activity even though the activity lives on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mRcyVideo = null;
    target.mNoDataView = null;
    target.mEmptyView = null;
    target.mBtnGoRecord = null;
  }
}
