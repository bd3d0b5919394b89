/*
 * Butter Knife view binding for ContactSelectActivity. The constructor finds five required views
 * and assigns them to the activity's public fields. unbind nulls those fields and may run only
 * once: a second call throws IllegalStateException. No click handlers are bound here, because the
 * activity sets its own listeners.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.IndexBar;

public class ContactSelectActivity_ViewBinding implements Unbinder {

    public ContactSelectActivity target;


    @UiThread
    public ContactSelectActivity_ViewBinding(ContactSelectActivity target) {
        // The window's decor view is the search root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactSelectActivity_ViewBinding(ContactSelectActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type makes findRequiredViewAsType throw; the quoted text
        // names the field in that error.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.mRcyContact = Utils.findRequiredViewAsType(source, R.id.rcy_contact, "field 'mRcyContact'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
        target.mIndexBarToast = Utils.findRequiredViewAsType(source, R.id.index_bar_toast, "field 'mIndexBarToast'", TextView.class);
        target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactSelectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any repeat unbind fail the null check.
        this.target = null;

        target.mActionBar = null;
        target.mRcyContact = null;
        target.mIndexBar = null;
        target.mIndexBarToast = null;
        target.mBtnSure = null;
    }
}
