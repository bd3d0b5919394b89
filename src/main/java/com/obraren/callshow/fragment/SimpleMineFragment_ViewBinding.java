/*
 * Binds SimpleMineFragment to its inflated layout. The constructor assigns three required views to
 * the fragment's fields, then finds six clickable rows, keeps each in a field, and routes its
 * clicks to target.onClick through DebouncingOnClickListener. unbind reverses this: it nulls the
 * fragment's fields, removes each row's listener and drops the row references.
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

public class SimpleMineFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  public SimpleMineFragment target;

  /**
   * The row views are kept only so that unbind can remove their listeners.
   */
  public View viewFixTool;

  public View viewSetting;

  public View viewFaq;

  public View viewPrivacyPolicy;

  public View viewServiceList;

  public View viewFeedback;

  @UiThread
  public SimpleMineFragment_ViewBinding(final SimpleMineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the layout lacks the id or the view has another type. The quoted
    // string names the field in that error.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_mine_user_name, "field 'mNameTv'", TextView.class);
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.item_mine_app_version, "field 'mTvAppVersion'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_mine_avatar, "field 'mAvatarIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_mine_fixtool, "method 'onClick'");
    viewFixTool = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_faq, "method 'onClick'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacy_policy, "method 'onClick'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_service_list, "method 'onClick'");
    viewServiceList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleMineFragment target = this.target;
    // A second unbind throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mTvAppVersion = null;
    target.mAvatarIv = null;

    // Each listener is removed while the row is still referenced; after the field is nulled, the
    // view can no longer be reached to detach it.
    viewFixTool.setOnClickListener(null);
    viewFixTool = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewServiceList.setOnClickListener(null);
    viewServiceList = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
