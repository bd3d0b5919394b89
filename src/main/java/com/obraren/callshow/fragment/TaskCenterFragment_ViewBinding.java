/*
 * Binds seventeen views from TaskCenterFragment's layout to the fragment's fields and nulls them
 * again in unbind. These are the refresh layout, the header and three task views, the task
 * container, a mask view, the coin-increase group, its animation and two labels, five flying-coin
 * images and the scroll view. No click listeners are registered, so unbind only has fields to
 * clear.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.view.TaskHeaderView;
import com.obraren.callshow.view.TaskView;

public class TaskCenterFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  public TaskCenterFragment target;

  @UiThread
  public TaskCenterFragment_ViewBinding(TaskCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the found view is not of the given
    // class. The quoted field name appears in that error.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTaskHeaderView = Utils.findRequiredViewAsType(source, R.id.task_header, "field 'mTaskHeaderView'", TaskHeaderView.class);
    target.mTaskNewUserView = Utils.findRequiredViewAsType(source, R.id.task_new_user, "field 'mTaskNewUserView'", TaskView.class);
    target.mTaskDaily = Utils.findRequiredViewAsType(source, R.id.task_daily, "field 'mTaskDaily'", TaskView.class);
    target.mTaskRecommend = Utils.findRequiredViewAsType(source, R.id.task_recommend, "field 'mTaskRecommend'", TaskView.class);
    target.mTaskContainer = Utils.findRequiredViewAsType(source, R.id.task_container, "field 'mTaskContainer'", LinearLayout.class);
    // The mask is looked up with findRequiredView, so only its presence is checked, not its class.
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    target.mGroupCoinIncrease = Utils.findRequiredViewAsType(source, R.id.group_coin_increase, "field 'mGroupCoinIncrease'", Group.class);
    target.mLottieCoin = Utils.findRequiredViewAsType(source, R.id.lottie_coin, "field 'mLottieCoin'", LottieAnimationView.class);
    target.mTvAddCoin = Utils.findRequiredViewAsType(source, R.id.tv_add_coin, "field 'mTvAddCoin'", TextView.class);
    target.mTvAddCoinTips = Utils.findRequiredViewAsType(source, R.id.tv_add_coin_tips, "field 'mTvAddCoinTips'", TextView.class);
    // The five coin images are bound one by one to separate fields.
    target.mIvFlyCoin1 = Utils.findRequiredViewAsType(source, R.id.iv_fly_coin1, "field 'mIvFlyCoin1'", ImageView.class);
    target.mIvFlyCoin2 = Utils.findRequiredViewAsType(source, R.id.iv_fly_coin2, "field 'mIvFlyCoin2'", ImageView.class);
    target.mIvFlyCoin3 = Utils.findRequiredViewAsType(source, R.id.iv_fly_coin3, "field 'mIvFlyCoin3'", ImageView.class);
    target.mIvFlyCoin4 = Utils.findRequiredViewAsType(source, R.id.iv_fly_coin4, "field 'mIvFlyCoin4'", ImageView.class);
    target.mIvFlyCoin5 = Utils.findRequiredViewAsType(source, R.id.iv_fly_coin5, "field 'mIvFlyCoin5'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterFragment target = this.target;
    // Calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so they can be released
    // once the layout is gone.
    target.mSmartRefreshLayout = null;
    target.mTaskHeaderView = null;
    target.mTaskNewUserView = null;
    target.mTaskDaily = null;
    target.mTaskRecommend = null;
    target.mTaskContainer = null;
    target.mMaskView = null;
    target.mGroupCoinIncrease = null;
    target.mLottieCoin = null;
    target.mTvAddCoin = null;
    target.mTvAddCoinTips = null;
    target.mIvFlyCoin1 = null;
    target.mIvFlyCoin2 = null;
    target.mIvFlyCoin3 = null;
    target.mIvFlyCoin4 = null;
    target.mIvFlyCoin5 = null;
    target.mScrollView = null;
  }
}
