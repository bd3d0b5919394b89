/*
 * Connects LocalVideoPlayFragment to its layout: the constructor finds each required view under
 * the root by id, stores it in the fragment's fields, and routes clicks on the set and rechoose
 * buttons to the fragment's handlers. The button views are also kept here so unbind can later
 * remove their listeners. unbind undoes all of this and may run only once per binding.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

public class LocalVideoPlayFragment_ViewBinding implements Unbinder {
  public LocalVideoPlayFragment target;

  /**
   * Holds btn_set only so unbind can detach its click listener; the fragment reaches the same view
   * through mBtnSet.
   */
  public View setButtonView;

  /**
   * The rechoose button has no field on the fragment, so this reference is the only way unbind can
   * remove its listener.
   */
  public View rechooseButtonView;

  @UiThread
  public LocalVideoPlayFragment_ViewBinding(final LocalVideoPlayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent under source or the view has another
    // type, and the description string goes into that error message.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mCallTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mCallTextureView'", CallTextureView.class);
    target.mBtnAnswer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'mBtnAnswer'", ImageView.class);
    // One lookup serves both the mBtnSet field and the click handler, which is why the description
    // names both; the view is then cast to TextView separately.
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'mBtnSet' and method 'onSetCallShowClick'");
    target.mBtnSet = Utils.castView(view, R.id.btn_set, "field 'mBtnSet'", TextView.class);
    setButtonView = view;
    // A debouncing listener drops clicks that arrive in rapid succession, so a double tap reaches
    // onSetCallShowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSetCallShowClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rechoose, "method 'onRechooseClick'");
    rechooseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRechooseClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoPlayFragment target = this.target;
    // target doubles as the "still bound" flag: it is cleared first, so a second unbind call
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mCallTextureView = null;
    target.mBtnAnswer = null;
    target.mBtnSet = null;

    // Listeners are removed through the stored views, not the fragment fields, because the
    // rechoose button is known only here.
    setButtonView.setOnClickListener(null);
    setButtonView = null;
    rechooseButtonView.setOnClickListener(null);
    rechooseButtonView = null;
  }
}
