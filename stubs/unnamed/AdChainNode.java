package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): one node of a position's chain of ad
 * sources. The stand-in builds no chains (ChainBuilder answers null, the pools are empty), so a
 * node only holds its loader and has nothing to load or show.
 */
public class AdChainNode {
    private final AdLoader loader;

    public AdChainNode(AdLoader loader) {
        this.loader = loader;
    }

    public AdLoader getLoader() {
        return loader;
    }

    public AdChainNode getNext() {
        return null;
    }

    public void start() {
    }

    public void show(Activity activity, int adPos) {
    }

    public boolean isFinished() {
        return true;
    }

    public long getTimeout() {
        return 0;
    }

    public int getLoadMode() {
        return 0;
    }

    public void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }
}
