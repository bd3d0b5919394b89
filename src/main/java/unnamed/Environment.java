package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.callshow.base.CallShowApplication;

/**
 * Whether the app runs against the release or the test environment. The one stored flag is
 * "key_release_environment" in the app's "share_data" store, written by EnvironmentSwitch and by
 * SharedPrefs.setReleaseEnvironment; unset means not release, as SharedPrefs reads it.
 */
public class Environment {
    static final String RELEASE_ENVIRONMENT_KEY = "key_release_environment";

    static SharedPreferences prefs() {
        return CallShowApplication.getMyApplication()
                .getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean isRelease() {
        return prefs().getBoolean(RELEASE_ENVIRONMENT_KEY, false);
    }

    public static boolean isTest() {
        return !isRelease();
    }

    public static boolean isTestMode() {
        return !isRelease();
    }

    public static boolean isDebugMode() {
        return !isRelease();
    }
}
