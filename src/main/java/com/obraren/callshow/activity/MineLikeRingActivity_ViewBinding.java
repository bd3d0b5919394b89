/*
 * Connects MineLikeRingActivity's title bar, notification tip, tab layout and pager fields, plus
 * its notify-open click handler, to views under a root view, and clears them again in unbind. The
 * one-argument constructor takes the activity window's decor view as the root. Each lookup is
 * required, so a missing id stops binding with an error naming the field or method. The switcher
 * view is stored so its listener can be detached when unbinding.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.base.view.NonSwipeableViewPager;
import com.obraren.callshow.view.CommonActionBar;

public class MineLikeRingActivity_ViewBinding implements Unbinder {

    public MineLikeRingActivity target;

    /**
     * Kept only so unbind can remove the click listener and release the view.
     */
    public View notifyOpenView;

    @UiThread
    public MineLikeRingActivity_ViewBinding(MineLikeRingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineLikeRingActivity_ViewBinding(final MineLikeRingActivity target, View source) {
        this.target = target;
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.flNotifyTipsLayout = Utils.findRequiredViewAsType(source, R.id.fl_notify_tips, "field 'flNotifyTipsLayout'", FrameLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NonSwipeableViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_switcher, "method 'onNotifyOpenClick'");
        notifyOpenView = view;
        // The debouncing listener drops rapid repeated taps before calling the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotifyOpenClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineLikeRingActivity target = this.target;
        // Unbinding twice fails here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.flNotifyTipsLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        // Detaching the listener releases the anonymous class that refers to the activity.
        notifyOpenView.setOnClickListener(null);
        notifyOpenView = null;
    }
}
