/*
 * Handles clicks inside the featured page's theme dialog. Close logs an event and dismisses the
 * dialog; either confirm button asks for the needed permissions. The radio groups are kept so that
 * ThemeDialogPermissionCallback can read the user's choices once permission is granted.
 */
package com.obraren.callshow.fragment.trial;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;

import unnamed.EventTracker;
import unnamed.PermissionUtil;

public class ThemeDialogClickListener implements View.OnClickListener {
    public final FeaturedShowFragment owner;
    public final RadioGroup themeGroup;
    public final RadioGroup typeGroup;

    public ThemeDialogClickListener(
            FeaturedShowFragment owner,
            RadioGroup themeGroup, RadioGroup typeGroup) {
        this.owner = owner;
        this.themeGroup = themeGroup;
        this.typeGroup = typeGroup;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            // Each branch dismisses the dialog and clears the fragment's reference to it, so the
            // next show creates a new one.
            case R.id.btn_close:
                //关闭
                EventTracker.track("首页-推荐", 13, "关闭");
                FeaturedShowFragment.getThemeDialog(owner).dismiss();
                FeaturedShowFragment.setThemeDialog(owner, null);
                break;

            case R.id.btn_sure_guide:
            case R.id.btn_sure:
                EventTracker.track("首页-推荐", 13, "设置来电秀");
                // The dialog is dismissed right after this request, but the callback reads the
                // radio groups through this listener, which still holds them.
                PermissionUtil.requestPermission(
                        (AppCompatActivity) owner.getActivity(),
                        "推荐页",
                        new ThemeDialogPermissionCallback(this));
                FeaturedShowFragment.getThemeDialog(owner).dismiss();
                FeaturedShowFragment.setThemeDialog(owner, null);
                break;

            default:
                break;
        }
        // Every click is reported to analytics, including ids no branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
