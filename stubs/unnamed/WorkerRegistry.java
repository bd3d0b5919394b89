package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the worker loading each virtual
 * position. Registering answers true when another worker already loads that position.
 */
public class WorkerRegistry {
    private static final WorkerRegistry INSTANCE = new WorkerRegistry();
    private final Map<String, AdWorker> workers = new HashMap<>();

    public static WorkerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized boolean registerVirtualWorker(String virtualPosId, AdWorker worker) {
        AdWorker host = workers.get(virtualPosId);
        if (host != null && host != worker) {
            return true;
        }
        workers.put(virtualPosId, worker);
        return false;
    }

    public synchronized void remove(AdWorker worker) {
        workers.values().remove(worker);
    }
}
