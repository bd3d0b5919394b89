/*
 * Butterknife-style binder that finds TestSettingActivity's eight views under a root view and
 * assigns them to its public fields, then nulls them again on unbind. The single-argument
 * constructor uses the window's decor view as the root, so it must run after the content view has
 * been set.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

public class TestSettingActivity_ViewBinding implements Unbinder {
    public TestSettingActivity target;

    @UiThread
    public TestSettingActivity_ViewBinding(TestSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestSettingActivity_ViewBinding(TestSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent from the layout or the view is not of
        // the given class. The quoted text names the field in that error.
        target.mEdtDeviceId = Utils.findRequiredViewAsType(source, R.id.edt_device_id, "field 'mEdtDeviceId'", EditText.class);
        target.mEdtChannelId = Utils.findRequiredViewAsType(source, R.id.edt_channel_id, "field 'mEdtChannelId'", EditText.class);
        target.mEdtVersionCode = Utils.findRequiredViewAsType(source, R.id.edt_version_code, "field 'mEdtVersionCode'", EditText.class);
        target.mItemSwitchEnvironment = Utils.findRequiredViewAsType(source, R.id.item_switch_environment, "field 'mItemSwitchEnvironment'", SettingItemSwitchView.class);
        target.mItemUnbindWechat = Utils.findRequiredViewAsType(source, R.id.item_unbind_wechat, "field 'mItemUnbindWechat'", SettingItemSwitchView.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.tvOutsideDemo = Utils.findRequiredViewAsType(source, R.id.tv_outside_demo, "field 'tvOutsideDemo'", TextView.class);
        target.mBtnSure= Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before nulling the fields makes a second unbind call fail with
        // IllegalStateException instead of running twice.
        TestSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the references lets the views be released while the activity object lives on.
        target.mEdtDeviceId = null;
        target.mEdtChannelId = null;
        target.mEdtVersionCode= null;
        target.mItemSwitchEnvironment = null;
        target.mItemUnbindWechat = null;
        target.mActionBar = null;
        target.tvOutsideDemo = null;
        target.mBtnSure =null;
    }
}
