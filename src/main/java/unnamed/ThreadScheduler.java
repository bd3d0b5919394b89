package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** RxJava's scheduler for blocking work (disk, network, SDK start-up). */
public class ThreadScheduler {

    public static Scheduler io() {
        return Schedulers.io();
    }
}
