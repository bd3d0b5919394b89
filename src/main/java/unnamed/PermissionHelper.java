package unnamed;

import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/** Checks the special permissions the call show needs beyond the runtime ones. */
public class PermissionHelper {

    /** Showing the call video over other apps. */
    public static boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(Utils.getApp());
    }
}
