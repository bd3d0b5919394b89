package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the SDK's background thread.
 */
public class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
