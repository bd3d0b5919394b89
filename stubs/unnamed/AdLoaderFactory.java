package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): makes the chain node of an ad source
 * that was loaded elsewhere.
 */
public class AdLoaderFactory {

    public static AdChainNode create(LoadParams params, AdLoader adLoader) {
        return new AdChainNode(adLoader);
    }
}
