/*
 * Butter Knife view binding for ContactModifyActivity. The constructor finds each required view in
 * the source view, casts it and writes it into the activity's public fields. It also wires
 * iv_switcher to onNotifyOpenClick through a debouncing click listener. unbind reverses all of
 * this exactly once: it nulls the fields, detaches the listener and throws if it is called again.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.IndexBar;

public class ContactModifyActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor; null after unbind, which is how a second unbind is detected.
     */
    public ContactModifyActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    public View ivSwitcher;

    @UiThread
    public ContactModifyActivity_ViewBinding(ContactModifyActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactModifyActivity_ViewBinding(final ContactModifyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name only labels that error.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.flNotifyTipsLayout = Utils.findRequiredViewAsType(source, R.id.fl_notify_tips, "field 'flNotifyTipsLayout'", FrameLayout.class);
        target.mRcyContact = Utils.findRequiredViewAsType(source, R.id.rcy_contact, "field 'mRcyContact'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
        target.mIndexBarToast = Utils.findRequiredViewAsType(source, R.id.index_bar_toast, "field 'mIndexBarToast'", TextView.class);
        target.mBtnThemeSetting = Utils.findRequiredViewAsType(source, R.id.btn_theme_setting, "field 'mBtnThemeSetting'", ImageView.class);
        target.mThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'mThemeName'", TextView.class);
        target.mBtnRingSetting = Utils.findRequiredViewAsType(source, R.id.btn_ring_setting, "field 'mBtnRingSetting'", ImageView.class);
        target.mRingName = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'mRingName'", TextView.class);

        ivSwitcher = Utils.findRequiredView(source, R.id.iv_switcher, "method 'onNotifyOpenClick'");
        // DebouncingOnClickListener ignores clicks that come too soon after an accepted one, and
        // doClick forwards the rest to the activity.
        ivSwitcher.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNotifyOpenClick(clickedView);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ContactModifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call fails the check above.
        this.target = null;

        target.mActionBar = null;
        target.flNotifyTipsLayout = null;
        target.mRcyContact = null;
        target.mIndexBar = null;
        target.mIndexBarToast = null;
        target.mBtnThemeSetting = null;
        target.mThemeName = null;
        target.mBtnRingSetting = null;
        target.mRingName = null;


        // Removing the listener drops the anonymous class's hold on the old target.
        ivSwitcher.setOnClickListener(null);
        ivSwitcher = null;
    }
}
