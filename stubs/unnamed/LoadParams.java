package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): what a chain node is made from.
 */
public class LoadParams {
    public AdWorker worker;
    public String physicalId;
    public IAdListener listener;
    public Context context;
    public AdWorkerParams workerParams;
    public String stgId;
    public int adPositionType;
    public String sessionId;

    public void setWorker(AdWorker worker) {
        this.worker = worker;
    }

    public void setPhysicalId(String physicalId) {
        this.physicalId = physicalId;
    }

    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setWorkerParams(AdWorkerParams workerParams) {
        this.workerParams = workerParams;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
