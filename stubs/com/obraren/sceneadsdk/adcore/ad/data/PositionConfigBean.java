package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.ArrayList;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the strategy of one ad position as
 * its server sends it. The stand-in SDK has no server, so none is ever made.
 */
public class PositionConfigBean {
    public String vAdPosId;
    public String cpAdPosId;
    public String adPosName;
    public int adPositionType;
    public String adPositionTypeName;
    public String stgId;
    public String moduleId;
    public String moduleName;
    public int intervalTime;
    public boolean enableCache;
    public boolean enableCacheHighEcpmAdPool;
    public boolean cache;
    public ArrayList<PositionConfigItem> adConfig;

    public String getVAdPosId() {
        return vAdPosId;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getStgId() {
        return stgId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public boolean isEnableCacheHighEcpmAdPool() {
        return enableCacheHighEcpmAdPool;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isEmpty() {
        return adConfig == null || adConfig.isEmpty();
    }

    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public static class PositionConfigItem {
        public String adId;
        public int property;
        public int priorityS;

        public String getAdId() {
            return adId;
        }

        public int getProperty() {
            return property;
        }

        public int getPriorityS() {
            return priorityS;
        }
    }
}
