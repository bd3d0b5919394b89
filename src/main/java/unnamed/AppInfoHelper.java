/*
 * Both methods only forward: the version name to AppUtils, and the app tag to AppInfoUtil's label
 * lookup, which gives empty text for an unknown package.
 */
package unnamed;

import android.content.Context;

/** The installed version name and the app's name, as used in file names. */
public class AppInfoHelper {

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static String getAppTag(Context context, String packageName) {
        return AppInfoUtil.getAppName(context, packageName);
    }
}
