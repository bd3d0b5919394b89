/*
 * Connects MakeLocalCallShowFragment to its layout: it finds the action bar by id, and it attaches
 * debouncing click listeners that send the upload button and the upload group to onUploadClick and
 * the iv_to_make view to onToMakeClick. Each clickable view is stored in a field of its own, so
 * unbind can detach every listener. unbind clears the fragment's field and these references, and
 * it may run only once.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;

public class MakeLocalCallShowFragment_ViewBinding implements Unbinder {
  public MakeLocalCallShowFragment target;

  /**
   * These three views have no fields on the fragment, so these references are the only handles
   * unbind has for removing their listeners.
   */
  public View uploadVideoButtonView;

  public View uploadGroupView;

  public View toMakeView;

  @UiThread
  public MakeLocalCallShowFragment_ViewBinding(final MakeLocalCallShowFragment target,
      View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    // A missing btn_upload_video view makes findRequiredView throw, with the description naming
    // the handler that needed it.
    view = Utils.findRequiredView(source, R.id.btn_upload_video, "method 'onUploadClick'");
    uploadVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUploadClick(clickedView);
      }
    });
    // The group is bound separately to the same handler, so a tap anywhere in the group opens the
    // picker, just as the button does.
    view = Utils.findRequiredView(source, R.id.group_upload, "method 'onUploadClick'");
    uploadGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUploadClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_make, "method 'onToMakeClick'");
    toMakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToMakeClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeLocalCallShowFragment target = this.target;
    // target is cleared first, so any second unbind call throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;

    // Listeners are set to null before the references are dropped, so the views no longer call
    // back into the unbound fragment.
    uploadVideoButtonView.setOnClickListener(null);
    uploadVideoButtonView = null;
    uploadGroupView.setOnClickListener(null);
    uploadGroupView = null;
    toMakeView.setOnClickListener(null);
    toMakeView = null;
  }
}
