/*
 * Handed to PermissionUtil as the callback for the contacts permission. It keeps the page and its
 * default radio button so it can act on whichever answer arrives.
 */
package unnamed;

import android.widget.RadioButton;

import com.obraren.callshow.activity.ContactSelectActivity;
import com.obraren.callshow.activity.trial.SetCustomWallpaperActivity;

/**
 * The wallpaper page's answer to the contacts permission: granted leads to picking the contacts,
 * denied puts the dialog back on the default type.
 */
public class ContactPermissionCallback implements PermissionUtil.PermissionCallback {

    public final SetCustomWallpaperActivity activity;
    public final RadioButton defaultButton;

    public ContactPermissionCallback(SetCustomWallpaperActivity activity, RadioButton defaultButton) {
        this.activity = activity;
        this.defaultButton = defaultButton;
    }

    @Override
    public void onGranted() {
        // Starts contact selection on top of the wallpaper page, with request code 64.
        ContactSelectActivity.startForResult(activity, true, 64);
    }

    @Override
    public void onDenied() {
        defaultButton.setChecked(true);
    }
}
