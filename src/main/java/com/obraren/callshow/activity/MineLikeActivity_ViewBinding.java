/*
 * Connects MineLikeActivity's annotated view fields and its notify-open click handler to views
 * found under a root view, and undoes all of it in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Each lookup is required, so a missing id stops
 * binding with an error that names the field or method. The switcher view is kept so unbind can
 * remove its listener later.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.EmptyView;

public class MineLikeActivity_ViewBinding implements Unbinder {

    public MineLikeActivity target;

    /**
     * Kept only so unbind can detach the click listener and drop the reference.
     */
    public View notifyOpenView;

    @UiThread
    public MineLikeActivity_ViewBinding(MineLikeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineLikeActivity_ViewBinding(final MineLikeActivity target, View source) {
        this.target = target;
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.flNotifyTipsLayout = Utils.findRequiredViewAsType(source, R.id.fl_notify_tips, "field 'flNotifyTipsLayout'", FrameLayout.class);
        target.mRcyLike = Utils.findRequiredViewAsType(source, R.id.rcy_like, "field 'mRcyLike'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_switcher, "method 'onNotifyOpenClick'");
        notifyOpenView = view;
        // The debouncing listener ignores rapid repeat taps before forwarding to the activity's
        // handler.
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
        MineLikeActivity target = this.target;
        // A second unbind call fails here instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so the binding no longer holds the activity even
        // though its fields are cleared afterwards.
        this.target = null;

        target.mActionBar = null;
        target.flNotifyTipsLayout = null;
        target.mRcyLike = null;
        target.mEmptyView = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        notifyOpenView.setOnClickListener(null);
        notifyOpenView = null;
    }
}
