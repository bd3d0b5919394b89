package unnamed;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the cached ad a cache load is
 * measured against.
 */
public class CacheInfo {
    private String placementId;
    private String sourceId;
    private double ecpm;
    private String priority;
    private long cacheTime;

    public String getPlacementId() {
        return placementId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getPriority() {
        return priority;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
