/*
 * Runs once the call-show permissions are granted on the custom-wallpaper page. It copies the
 * dialog's two choices into the activity and starts applying the theme; a denial does nothing.
 */
package unnamed;

import android.widget.RadioGroup;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.trial.SetCustomWallpaperActivity;

/**
 * Once the call-show permissions are granted, takes the ring and type choices of the wallpaper
 * page's dialog and applies its theme.
 */
public class ThemeSaveCallback implements PermissionUtil.Callback {

    public final SetCustomWallpaperActivity activity;
    public final RadioGroup ringGroup;
    public final RadioGroup typeGroup;

    public ThemeSaveCallback(SetCustomWallpaperActivity activity, RadioGroup ringGroup, RadioGroup typeGroup) {
        this.activity = activity;
        this.ringGroup = ringGroup;
        this.typeGroup = typeGroup;
    }

    @Override
    public void onGranted(ThemeEvent event) {
        // Both flags are written before applyTheme so they are in place when it runs. Any type
        // button but the default means not all contacts, and any ring button but the theme one
        // means no ringtone.
        activity.isAllContacts = typeGroup.getCheckedRadioButtonId() == R.id.radio_type_default;
        activity.isRingTheme = ringGroup.getCheckedRadioButtonId() == R.id.radio_ring_theme;
        activity.applyTheme(activity.isRingTheme);
    }

    @Override
    public void onDenied(ThemeEvent event) {
    }
}
