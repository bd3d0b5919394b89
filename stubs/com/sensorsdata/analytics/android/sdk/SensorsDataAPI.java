package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Sensors analytics SDK's event API (not served): each tracked event and its
 * properties go to the log instead of the analytics server.
 */
public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d("SensorsData", eventName + " " + properties);
    }
}
