package unnamed;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the high-eCPM pool's refills. The
 * stand-in pools nothing.
 */
public class HighEcpmPool {
    private static final HighEcpmPool INSTANCE = new HighEcpmPool();

    public static HighEcpmPool getInstance() {
        return INSTANCE;
    }

    public void onMiss(String adPositionTypeKey) {
        LogUtils.logi(null, "high-eCPM pool miss " + adPositionTypeKey);
    }
}
