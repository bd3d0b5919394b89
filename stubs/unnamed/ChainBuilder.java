package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): builds a position's chain of ad
 * sources from its strategy. The stand-in has no ad sources, so it builds none.
 */
public class ChainBuilder {

    public static AdChainNode build(String sessionId, boolean secondary, Context context, AdWorker worker,
                                    String physicalPosId, PositionConfigBean positionConfigBean, IAdListener listener,
                                    AdWorkerParams params, SceneAdRequest request, long loadTake) {
        return null;
    }
}
