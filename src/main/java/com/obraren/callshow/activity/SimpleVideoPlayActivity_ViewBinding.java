/*
 * Connects SimpleVideoPlayActivity's view fields and click methods to the layout. The texture view
 * and the preview group both call onDisplayClick. The voice switch and the preview button call
 * their own handlers, each through a DebouncingOnClickListener. The four clickable views are kept
 * in fields so unbind can remove their listeners after nulling the activity's view fields. A
 * second unbind throws because the target is cleared first.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

public class SimpleVideoPlayActivity_ViewBinding implements Unbinder {
  public SimpleVideoPlayActivity target;

  /**
   * Held only so unbind can detach the listeners it attached.
   */
  public View textureViewClick;
  public View voiceSwitchClick;
  public View previewBtnClick;
  public View groupPreviewClick;

  @UiThread
  public SimpleVideoPlayActivity_ViewBinding(SimpleVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleVideoPlayActivity_ViewBinding(final SimpleVideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    // The view is looked up once, cast for the field and then given the click listener, so one
    // lookup serves both bindings.
    view = Utils.findRequiredView(source, R.id.texture_view, "field 'mCallTextureView' and method 'onDisplayClick'");
    target.mCallTextureView = Utils.castView(view, R.id.texture_view, "field 'mCallTextureView'", CallTextureView.class);
    textureViewClick = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, which keeps
    // rapid taps from toggling the preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_switch, "field 'mIvVoice' and method 'onVoiceSwitchClick'");
    target.mIvVoice = Utils.castView(view, R.id.iv_voice_switch, "field 'mIvVoice'", ImageView.class);
    voiceSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceSwitchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_preview, "field 'mBtnPreview' and method 'onPreviewBtnClick'");
    // mBtnPreview and mGroupPreview are plain View fields, so they are assigned without a cast.
    target.mBtnPreview = view;
    previewBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_preview, "field 'mGroupPreview' and method 'onDisplayClick'");
    target.mGroupPreview = view;
    groupPreviewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayClick(p0);
      }
    });
    // This view only gets a field binding, so it needs no listener or kept reference.
    target.mBtnAnswer = Utils.findRequiredViewAsType(source, R.id.view_video_item_answer, "field 'mBtnAnswer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleVideoPlayActivity target = this.target;
    // Guards against a second call, which would otherwise act on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mCallTextureView = null;
    target.mIvVoice = null;
    target.mBtnPreview = null;
    target.mGroupPreview = null;
    target.mBtnAnswer = null;

    // Removing each listener drops its reference to the activity before the stored view is
    // cleared.
    textureViewClick.setOnClickListener(null);
    textureViewClick = null;
    voiceSwitchClick.setOnClickListener(null);
    voiceSwitchClick = null;
    previewBtnClick.setOnClickListener(null);
    previewBtnClick = null;
    groupPreviewClick.setOnClickListener(null);
    groupPreviewClick = null;
  }
}
