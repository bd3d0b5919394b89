/*
 * ButterKnife binding for the wallpaper activity: the constructors look up the four views by id in
 * the given root and assign them to the activity's fields, failing when a required view is missing
 * or of the wrong type. unbind nulls those fields and refuses a second call.
 */
package com.obraren.callshow.activity.trial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.media.CallTextureView;

public class SetCustomWallpaperActivity_ViewBinding implements Unbinder {
  public SetCustomWallpaperActivity target;

  @UiThread
  public SetCustomWallpaperActivity_ViewBinding(SetCustomWallpaperActivity target) {
    // With no root given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCustomWallpaperActivity_ViewBinding(SetCustomWallpaperActivity target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", CallTextureView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.tvSetCallShow = Utils.findRequiredViewAsType(source, R.id.view_video_item_set_callshow, "field 'tvSetCallShow'", TextView.class);
    target.tvSetRing = Utils.findRequiredViewAsType(source, R.id.view_video_item_ring, "field 'tvSetRing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCustomWallpaperActivity target = this.target;
    // target is cleared after the first unbind, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mBtnBack = null;
    target.tvSetCallShow = null;
    target.tvSetRing = null;
  }
}
