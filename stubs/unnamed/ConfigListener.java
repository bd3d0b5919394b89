package unnamed;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the answer to a position strategy
 * request.
 */
public interface ConfigListener {
    void onConfigSuccess(PositionConfigBean positionConfigBean);

    void onConfigFailed(int failCode, String msg);
}
