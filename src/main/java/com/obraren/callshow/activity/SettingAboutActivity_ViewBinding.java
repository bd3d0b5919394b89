/*
 * Wires the about screen's action bar and four setting rows onto the activity's fields by view id,
 * and clears them again on unbind. The constructors must run after the activity's layout is set,
 * since the lookups search the given root; unbind may be called only once.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

public class SettingAboutActivity_ViewBinding implements Unbinder {
    public SettingAboutActivity target;

    @UiThread
    public SettingAboutActivity_ViewBinding(SettingAboutActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAboutActivity_ViewBinding(SettingAboutActivity target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.mItemAbout = Utils.findRequiredViewAsType(source, R.id.item_about, "field 'mItemAbout'", SettingItemSwitchView.class);
        target.mItemAppVersion = Utils.findRequiredViewAsType(source, R.id.item_app_version, "field 'mItemAppVersion'", SettingItemSwitchView.class);
        target.mItemPrivacy = Utils.findRequiredViewAsType(source, R.id.item_privacy_policy, "field 'mItemPrivacy'", SettingItemSwitchView.class);
        target.mItemService = Utils.findRequiredViewAsType(source, R.id.item_service_list, "field 'mItemService'", SettingItemSwitchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAboutActivity target = this.target;
        // A second unbind fails here instead of silently nulling an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mItemAbout = null;
        target.mItemAppVersion = null;
        target.mItemPrivacy = null;
        target.mItemService = null;
    }
}
