package unnamed;

import android.content.Context;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): requests a position's strategy from
 * the SDK's server. The stand-in has no server and no ads, so every request fails with "no ad".
 */
public class AdRequester {
    private static final AdRequester INSTANCE = new AdRequester();

    public static AdRequester getInstance(Context context) {
        return INSTANCE;
    }

    public void requestConfig(String productPosId, String physicalPosId, ConfigListener listener) {
        if (listener != null) {
            listener.onConfigFailed(-1, "no ad for position " + physicalPosId);
        }
    }
}
