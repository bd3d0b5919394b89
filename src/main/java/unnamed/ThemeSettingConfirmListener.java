/*
 * Permission callback that reads the two radio groups once permission is granted and stores the
 * theme and type choices on the activity. If overlay permission is already held, it applies the
 * theme right away. Otherwise it asks for overlay permission with request code 100. Denial does
 * nothing.
 */
package unnamed;

import android.widget.RadioGroup;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.base.CallShowApplication;

public class ThemeSettingConfirmListener implements PermissionUtil.Callback {

    public final RadioGroup themeGroup;
    public final RadioGroup typeGroup;
    public final ThemeDetailsActivity activity;

    public ThemeSettingConfirmListener(ThemeDetailsActivity activity,
                                       RadioGroup themeGroup,
                                       RadioGroup typeGroup) {
        this.activity = activity;
        this.themeGroup = themeGroup;
        this.typeGroup = typeGroup;
    }


    @Override
    public void onGranted(ThemeEvent event) {
        // True only when the ring-theme button is checked; any other choice, or none checked,
        // gives false.
        final boolean isRing = themeGroup.getCheckedRadioButtonId() == R.id.radio_ring_theme;

        final boolean isDefault = typeGroup.getCheckedRadioButtonId() == R.id.radio_type_default;

        // The choices are saved before the overlay check, so they are already stored when the
        // permission request path runs instead of applyTheme.
        ThemeDetailsActivity.setDefaultType(activity, isDefault);
        ThemeDetailsActivity.setRingTheme(activity, isRing);

        if (PermissionHelper.hasOverlayPermission()) {
            EventTracker.trackEvent("视频详情页", 13, "设置来电秀");
            ThemeDetailsActivity.applyTheme(activity, isRing);
        } else {
            CallShowApplication.getCallShowApplication().setmCanHideIcon(false);
            DialogManager.getInstance().requestOverlayPermission(activity, 100);
        }
    }

    @Override
    public void onDenied(ThemeEvent event) {
    }
}
