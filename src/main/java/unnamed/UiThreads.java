/*
 * Hands the runnable to RxHelper.postDelayed with a delay of 0; the thread and ordering come from
 * there.
 */
package unnamed;

/** Runs work on the Android main thread, after what is already queued there. */
public class UiThreads {

    public static void post(Runnable runnable) {
        RxHelper.postDelayed(runnable, 0);
    }
}
