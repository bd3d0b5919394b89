/*
 * Connects the recording screen's preview container, cover, buttons and duration label to
 * VideoRecordActivity's fields. The two-argument constructor looks up each id under the given root
 * and stores the typed view in the target. unbind() nulls those fields and the stored target, and
 * a second call throws. The activity relies on these fields being filled before its initView uses
 * them.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.RecordButtonView;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  public VideoRecordActivity target;

  @UiThread
  public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the whole
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordActivity_ViewBinding(VideoRecordActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws an exception naming the quoted field, so every id
    // here must stay in the recording layout.
    target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.frame_preview, "field 'mPreviewContainer'", FrameLayout.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.frame_cover, "field 'mCoverView'", FrameLayout.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mBtnSwitchCamera = Utils.findRequiredViewAsType(source, R.id.btn_switch_camera, "field 'mBtnSwitchCamera'", ImageView.class);
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mBtnRecord'", RecordButtonView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordActivity target = this.target;
    // A null target means unbind() already ran; repeating it is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call fail at the guard above.
    this.target = null;

    target.mPreviewContainer = null;
    target.mCoverView = null;
    target.mBtnBack = null;
    target.mBtnSwitchCamera = null;
    target.mBtnRecord = null;
    target.mTvDuration = null;
  }
}
