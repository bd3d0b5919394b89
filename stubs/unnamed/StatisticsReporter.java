package unnamed;

import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.UUID;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): sends ad statistics to the SDK's
 * server. The stand-in sends nothing.
 */
public class StatisticsReporter {

    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    public static void reportStart(StatisticsAdBean bean) {
    }

    public static void report(StatisticsAdBean bean) {
    }

    public static void reportCacheWin(StatisticsAdBean bean) {
    }

    public static void reportFinish(StatisticsAdBean bean, long take) {
    }
}
