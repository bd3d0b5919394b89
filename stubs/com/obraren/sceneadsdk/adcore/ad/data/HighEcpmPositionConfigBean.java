package com.obraren.sceneadsdk.adcore.ad.data;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the high-eCPM pool's strategies.
 */
public class HighEcpmPositionConfigBean {

    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public boolean success;
        public String errorMsg;

        public boolean isSuccess() {
            return success;
        }
    }
}
