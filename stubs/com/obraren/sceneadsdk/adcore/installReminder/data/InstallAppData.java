package com.obraren.sceneadsdk.adcore.installReminder.data;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): an ad app being downloaded.
 */
public class InstallAppData {
    private String adPlacement;
    private String adResourceId;
    private String adSource;
    private String adType;
    private String filePath;

    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
