/*
 * Every message goes out under the fixed tag "Logger".
 */
package unnamed;

import android.util.Log;

/** Debug log lines under one tag. */
public class Logger {

    public static void log(String message) {
        Log.d("Logger", message);
    }
}
