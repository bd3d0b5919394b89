/*
 * One static timestamp serves every caller, and it moves on even for a fast tap. Taps every 400 ms
 * therefore all count as repeats after the first, however long they go on.
 */
package unnamed;

import android.os.SystemClock;

/** Tells a repeated tap (within half a second of the last one) from a new one. */
public class FastClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
