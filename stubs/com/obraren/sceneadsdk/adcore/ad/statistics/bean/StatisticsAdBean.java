package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): one ad statistics record. The
 * stand-in SDK sends no statistics, so only the values read back are kept.
 */
public class StatisticsAdBean {
    private String priority;
    private long startRequestTime;
    private long finishRequestTime;

    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean positionConfigBean) {
        return new StatisticsAdBean();
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getAdRequestTake() {
        return finishRequestTime - startRequestTime;
    }

    public void setSessionId(String sessionId) {
    }

    public void setAdPosId(String adPosId) {
    }

    public void setStgType(String stgType) {
    }

    public void setConfigResultCode(int configResultCode) {
    }

    public void setConfigResultMessage(String configResultMessage) {
    }

    public void setStratifyBestWaiting(int bestWaiting) {
    }

    public void setAdModule(String moduleId) {
    }

    public void setAdModuleName(String moduleName) {
    }

    public void setAdPosName(String adPosName) {
    }

    public void setAdPositionType(int adPositionType) {
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
    }

    public void setAdPoolCachePlacementEcpm(double ecpm) {
    }

    public void setWinAdPoolCachePlacementEcpm(double ecpm) {
    }

    public void setCachePlacementId(String placementId) {
    }

    public void setCacheSourceId(String sourceId) {
    }

    public void setCachePlacementEcpm(double ecpm) {
    }

    public void setCachePlacementPriority(String priority) {
    }

    public void setCurrentPlacementId(String placementId) {
    }

    public void setCurrentSourceId(String sourceId) {
    }

    public void setCurrentPlacementEcpm(double ecpm) {
    }

    public void setCurrentPlacementPriority(String priority) {
    }

    public void setCacheTake(long cacheTake) {
    }

    public void setFillCount(int fillCount) {
    }

    public void setUnitRequestNum(int requestNum) {
    }

    public void setUnitRequestType(String requestType) {
    }
}
