/*
 * Binds TrialCustomSetWallPaper's grid and no-data view from the inflated layout, and nulls them
 * in unbind. Both lookups are required, so a missing id fails at bind time.
 */
package com.obraren.callshow.fragment.trial;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class TrialCustomSetWallPaper_ViewBinding implements Unbinder {
  public TrialCustomSetWallPaper target;

  @UiThread
  public TrialCustomSetWallPaper_ViewBinding(TrialCustomSetWallPaper target, View source) {
    this.target = target;

    target.mRcyVideo = Utils.findRequiredViewAsType(source, R.id.rcy_video, "field 'mRcyVideo'", RecyclerView.class);
    // The no-data view is bound as a plain View, since only its visibility is changed.
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialCustomSetWallPaper target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyVideo = null;
    target.mNoDataView = null;
  }
}
