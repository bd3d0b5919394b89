/*
 * Update details as returned: version name, size, description and download link, all read-only.
 */
package com.obraren.callshow.bean;

/**
 * The newer version an update check offers.
 */
public class AppUpdateConfigInfo {
    private String versionName;
    private float size;
    private String description;
    private String downUrl;

    public String getVersionName() {
        return versionName;
    }

    public float getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
