package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the pools of loaded ads. The stand-in
 * loads no ads, so its pools are empty.
 */
public class AdPoolManager {
    private static final AdPoolManager INSTANCE = new AdPoolManager();

    public static AdPoolManager getInstance() {
        return INSTANCE;
    }

    public AdLoader takeCache(String poolKey) {
        return null;
    }

    public AdLoader peekCache(String poolKey) {
        return null;
    }

    public AdLoader takeHighEcpm(String poolKey) {
        return null;
    }

    public AdLoader peekHighEcpm(String poolKey) {
        return null;
    }
}
