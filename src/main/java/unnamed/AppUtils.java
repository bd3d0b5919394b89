/*
 * Small PackageManager helpers; getPackageInfo is package-private and is shared with AppInfoUtil.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The installed package's version, and starting an installed app. */
public class AppUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The result is empty when the app's own package info can't be read.
        return info == null ? "" : info.versionName;
    }

    /**
     * Returns null instead of throwing when the lookup fails, so every caller checks for null.
     */
    static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // With no launch intent (the app is missing or has no launcher screen), nothing happens.
        if (intent != null) {
            // Needed because context may not be an activity, and a non-activity context can start
            // an activity only in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
