/*
 * Update-check response: BaseModel's code and message plus a data block.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * The answer to an update check.
 */
public class AppUpdateData extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * updateFlag tells whether an update is offered, and config holds the offered version's
     * details.
     */
    public static class Data {
        private boolean updateFlag;
        private AppUpdateConfigInfo config;

        public boolean isUpdateFlag() {
            return updateFlag;
        }

        public AppUpdateConfigInfo getConfig() {
            return config;
        }
    }
}
