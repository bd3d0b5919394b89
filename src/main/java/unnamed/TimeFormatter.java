/*
 * Turns a count of seconds into minutes and two-digit seconds; minutes are not capped, so 125
 * gives "2:05" and 3700 gives "61:40".
 */
package unnamed;

import java.util.Locale;

/** Formats a length in seconds as m:ss. */
public class TimeFormatter {

    public static String format(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
