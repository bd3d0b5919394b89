/*
 * Thin wrappers over PermissionChecker and Settings. getPermissionMap drives isAllGranted, so a
 * single denied id makes the whole set count as not granted.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/** Checks the special permissions the call show needs beyond the runtime ones. */
public class PermissionHelper {

    /** Showing the call video over other apps. */
    public static boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(Utils.getApp());
    }

    /** The ids the fix tool lists, in list order, each with whether Android reports it granted. */
    public static Map<Integer, Boolean> getPermissionMap(Context context) {
        // LinkedHashMap keeps insertion order, so the ids come back in the order of the array
        // below.
        Map<Integer, Boolean> map = new LinkedHashMap<>();
        for (int id : new int[]{1, 2, 3, 31, 32, 100}) {
            // Mode 2 is passed through, but getStatus ignores it.
            map.put(id, PermissionChecker.getStatus(context, id, 2) == PermissionChecker.STATUS_GRANTED);
        }
        return map;
    }

    public static boolean isAllGranted() {
        // True only when no id maps to false. The six fixed ids mean the map is never empty.
        return !getPermissionMap(Utils.getApp()).containsValue(false);
    }

    /** Replacing the call screen means being the default phone app, which Android offers from M. */
    public static boolean needsCallShowItem() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
