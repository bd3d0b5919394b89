/*
 * Binds AboutActivity's four annotated view fields by id and clears them again on unbind. The
 * one-argument constructor looks views up from the activity's decor view, so it must run after the
 * content view is set. Each lookup throws if the id is missing or the view has the wrong type.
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

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.mItemPrivacy = Utils.findRequiredViewAsType(source, R.id.item_privacy_policy, "field 'mItemPrivacy'", SettingItemSwitchView.class);
        target.mItemService = Utils.findRequiredViewAsType(source, R.id.item_service_list, "field 'mItemService'", SettingItemSwitchView.class);
        target.mItemAppVersion = Utils.findRequiredViewAsType(source, R.id.item_app_version, "field 'mItemAppVersion'", SettingItemSwitchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once unbinding is done.
        target.mActionBar = null;
        target.mItemPrivacy = null;
        target.mItemService = null;
        target.mItemAppVersion = null;
    }
}
