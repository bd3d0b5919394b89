package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): runs ad callbacks on the main thread.
 */
public class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postOnMainThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayedOnMainThread(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * On the main thread the runnable runs at once unless post is true.
     */
    public static void runOnMainThread(Runnable runnable, boolean post) {
        if (!post && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
