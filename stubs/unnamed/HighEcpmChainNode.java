package unnamed;

import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the head node of a chain filled from
 * the high-eCPM pool.
 */
public class HighEcpmChainNode extends AdChainNode {

    public HighEcpmChainNode(AdLoader loader) {
        super(loader);
    }

    public HighEcpmPositionConfigBean.HighEcpmPositionConfigItem getHighEcpmConfigItem() {
        return null;
    }

    public AdLoader getHighEcpmLoader() {
        return getLoader();
    }
}
