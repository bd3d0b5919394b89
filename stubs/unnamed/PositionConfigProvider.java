package unnamed;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the strategies kept from earlier
 * requests. The stand-in keeps none.
 */
public class PositionConfigProvider {

    public static PositionConfigBean getPositionConfig(String physicalPosId) {
        return null;
    }
}
