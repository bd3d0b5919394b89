/*
 * Writes the flag with apply, which updates the in-memory preferences at once and saves them to
 * disk in the background.
 */
package unnamed;

/**
 * Stores the release/test choice that Environment reads, at once (the caller clears data and
 * restarts right after).
 */
public class EnvironmentSwitch {

    public static void setReleaseEnvironment(boolean release) {
        SharedPrefs.prefs().edit().putBoolean(SharedPrefs.releaseEnvironmentKey, release).apply();
    }
}
