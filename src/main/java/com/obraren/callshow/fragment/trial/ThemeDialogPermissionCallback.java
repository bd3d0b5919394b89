/*
 * Runs after the theme dialog's permission request is granted. It reads the chosen theme and
 * display type from the dialog's radio groups, saves both on the fragment, then applies the theme
 * if overlay permission exists, or asks for it otherwise.
 */
package com.obraren.callshow.fragment.trial;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;

import unnamed.DialogManager;
import unnamed.EventTracker;
import unnamed.PermissionHelper;
import unnamed.PermissionUtil;
import unnamed.ThemeEvent;

public class ThemeDialogPermissionCallback implements PermissionUtil.Callback {

    public final ThemeDialogClickListener parent;

    public ThemeDialogPermissionCallback(ThemeDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted(ThemeEvent event) {
        // Any choice other than radio_ring_theme counts as not a ring theme, including no choice
        // (-1).
        int checkedRadioButtonId = parent.themeGroup.getCheckedRadioButtonId();
        boolean isRingTheme = checkedRadioButtonId == R.id.radio_ring_theme;

        boolean isFull = parent.typeGroup.getCheckedRadioButtonId() == R.id.radio_type_default;
        FeaturedShowFragment.saveThemeTypeIsFull(parent.owner, isFull);
        // Both choices are saved before the overlay check, so they stay stored even when the
        // overlay request comes first.
        FeaturedShowFragment.saveThemeIsRing(parent.owner, isRingTheme);

        if (PermissionHelper.hasOverlayPermission()) {
            EventTracker.track("视频详情页", 13, "设置来电秀");
            FeaturedShowFragment.applyRingTheme(parent.owner, isRingTheme);
        } else {
            CallShowApplication.getCallShowApplication().setmCanHideIcon(false);
            // Asks the fragment for overlay permission with request code 100; the theme is not
            // applied on this path.
            DialogManager.getInstance().requestOverlayPermission(parent.owner, 100);
        }
    }

    @Override
    public void onDenied(ThemeEvent event) {

    }
}
