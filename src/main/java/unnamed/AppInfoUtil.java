/*
 * Reads identity values of the app and the device. Each one comes from a stored test override
 * first and from Android only when no override is set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The app's name, device id and version code. The device id and version code set on the test
 * settings screen (SharedPrefs) take the place of the real ones.
 */
public class AppInfoUtil {

    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package gives an empty name rather than an exception.
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String deviceId = SharedPrefs.getDeviceId();
        // A null or empty stored id means no override, so the system ANDROID_ID is used.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static int getVersionCode(Context context) {
        int versionCode = SharedPrefs.getVersionCode();
        // Zero marks no override. If the package info then can't be read, the result stays 0.
        if (versionCode == 0) {
            PackageInfo info = AppUtils.getPackageInfo(context);
            versionCode = info == null ? 0 : info.versionCode;
        }
        return versionCode;
    }
}
