/*
 * The handler is bound to the main looper once, so posts from any thread run there in order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, else posted to the main looper.
 */
public class RxHelper {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable task) {
        // On the main thread the task runs inline, skipping the post and finishing before this
        // call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        // Always queued, even from the main thread, so the task runs no sooner than delayMillis
        // from now.
        mainHandler.postDelayed(task, delayMillis);
    }

    /** Hands a result handler (e.g. FeedbackSubscriber) to the main thread. */
    public static void subscribe(Runnable subscriber) {
        runOnMainThread(subscriber);
    }
}
