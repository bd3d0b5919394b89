/*
 * Connects the finish screen's texture view, back and save buttons, music message views, music
 * picker and next-step button to VideoRecordFinishActivity's fields. The two-argument constructor
 * finds each id under the given root and stores the cast view in the target's field. unbind()
 * reverses this by nulling each field and the stored target. It may run only once, since a repeat
 * call throws.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.media.CallTextureView;

public class VideoRecordFinishActivity_ViewBinding implements Unbinder {
  public VideoRecordFinishActivity target;

  @UiThread
  public VideoRecordFinishActivity_ViewBinding(VideoRecordFinishActivity target) {
    // The decor view of the activity's window serves as the root, so views anywhere in its content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordFinishActivity_ViewBinding(VideoRecordFinishActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or has a different view
    // type, so binding fails at once instead of leaving a null field.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", CallTextureView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", TextView.class);
    target.mTvMusicMsg = Utils.findRequiredViewAsType(source, R.id.tv_selected_music_msg, "field 'mTvMusicMsg'", TextView.class);
    target.mIvMusicMsg = Utils.findRequiredViewAsType(source, R.id.iv_selected_music_msg, "field 'mIvMusicMsg'", ImageView.class);
    target.mBtnSelectMusic = Utils.findRequiredViewAsType(source, R.id.btn_select_music, "field 'mBtnSelectMusic'", TextView.class);
    target.mBtnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'mBtnNextStep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordFinishActivity target = this.target;
    // The guard makes a second unbind() fail because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields so the guard above catches any repeat call.
    this.target = null;

    target.mTextureView = null;
    target.mBtnBack = null;
    target.mBtnSave = null;
    target.mTvMusicMsg = null;
    target.mIvMusicMsg = null;
    target.mBtnSelectMusic = null;
    target.mBtnNextStep = null;
  }
}
