package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): reports ad errors to the SDK's
 * server. The stand-in writes them to the log.
 */
public class AdErrorReporter {
    private static final AdErrorReporter INSTANCE = new AdErrorReporter();

    public static AdErrorReporter getInstance(Context context) {
        return INSTANCE;
    }

    public void report(int type, String adPosId, String sourceId, String placementId, String msg) {
        LogUtils.loge(null, "ad error " + type + " " + adPosId + " " + msg);
    }
}
