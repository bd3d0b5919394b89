/*
 * Only forwards the call; the result is empty text when the package info can't be read.
 */
package unnamed;

import android.content.Context;

/** The installed version name (see AppUtils). */
public class AppInfo {

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }
}
