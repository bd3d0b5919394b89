package unnamed;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): stratified (product) positions. The
 * stand-in has none, so every position is its own physical position.
 */
public class StratifyConfig {
    private static final StratifyConfig INSTANCE = new StratifyConfig();

    public static StratifyConfig getInstance() {
        return INSTANCE;
    }

    public boolean isStratifyPos(String adPosId) {
        return false;
    }

    public String getPhysicalPosId(String productPosId) {
        return productPosId;
    }

    public StratifyItem getStratifyItem(int adPositionType) {
        return new StratifyItem();
    }

    public static class StratifyItem {
        public int bestWaiting;
    }
}
