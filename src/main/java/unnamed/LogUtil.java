/*
 * Both methods write the same debug line through android.util.Log under the caller's tag.
 */
package unnamed;

import android.util.Log;

/** Debug log lines under the caller's tag. */
public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }
}
