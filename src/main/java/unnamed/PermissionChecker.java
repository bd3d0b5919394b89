/*
 * Maps a permission id to one of two statuses. The overlay and write-settings answers come from
 * Settings, and notification access comes from the enabled listener packages. The ROM-only ids
 * come from stored booleans.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Asks Android whether each permission of the fix tool is granted: 3 granted, 2 not granted.
 * Autostart (3), lock-screen display (32) and background pop-up (100) are ROM settings Android
 * cannot be asked about; for them the user's answer stored through PrefsFactory counts.
 */
public class PermissionChecker {
    public static final int STATUS_DENIED = 2;
    public static final int STATUS_GRANTED = 3;

    /**
     * mode is the ask mode of the ROM permission library; Android's answer does not depend on it.
     */
    public static int getStatus(Context context, int permissionId, int mode) {
        // Any id outside the switch ends here as STATUS_DENIED, because isGranted returns false by
        // default.
        return isGranted(context, permissionId) ? STATUS_GRANTED : STATUS_DENIED;
    }

    /** Android's "modify system settings" permission, which setting a ringtone needs. */
    public static boolean hasWritePermission(Context context) {
        return isGranted(context, 31);
    }

    private static boolean isGranted(Context context, int permissionId) {
        // Before API 23 these two permissions were granted at install, so they pass outright. The
        // short-circuit also keeps the API-23 Settings calls from running on older systems.
        boolean below23 = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        switch (permissionId) {
            case 1:
                return below23 || Settings.canDrawOverlays(context);
            case 2:
                // Notification access has no version shortcut: it is granted only when this
                // package is among the enabled notification listener packages.
                return NotificationManagerCompat.getEnabledListenerPackages(context)
                        .contains(context.getPackageName());
            case 31:
                return below23 || Settings.System.canWrite(context);
            case 3:
                // Stored booleans default to false, so a ROM permission counts as denied until the
                // user's answer is saved.
                return PrefsFactory.get(context).getBoolean("cm_permission_auto_start");
            case 32:
                return PrefsFactory.get(context).getBoolean("screen_lock_display");
            case 100:
                return PrefsFactory.get(context).getBoolean("start_bg_activity");
            default:
                return false;
        }
    }
}
