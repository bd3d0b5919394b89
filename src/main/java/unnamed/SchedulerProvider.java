/*
 * Wraps UiThreads::post as an Executor, so RxJava work scheduled on it runs through that post; the
 * scheduler is created once.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** RxJava schedulers for the app's threads. */
public class SchedulerProvider {
    private static final Scheduler MAIN = Schedulers.from(UiThreads::post);

    /** The Android main thread. */
    public static Scheduler main() {
        return MAIN;
    }
}
