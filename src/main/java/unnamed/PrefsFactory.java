/*
 * Each get builds a fresh wrapper over the same private file, so an instance holds nothing beyond
 * its SharedPreferences handle.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's own answers ("已经开启") for the permissions Android cannot be asked about, kept in
 * their own file. PermissionChecker reads them back.
 */
public class PrefsFactory {
    public static final String PREFS_NAME = "permission_state";

    private final SharedPreferences prefs;

    private PrefsFactory(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsFactory get(Context context) {
        return new PrefsFactory(context);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, but a read made right after already sees the new
        // value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A key never stored reads as false, that is, not granted.
        return prefs.getBoolean(key, false);
    }
}
