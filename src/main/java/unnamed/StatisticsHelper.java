/*
 * Sends one "AppResume" event with empty properties through the shared analytics instance each
 * time reportResume is called.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/** Reports app-level moments to the Sensors analytics SDK. */
public class StatisticsHelper {

    public static void reportResume() {
        SensorsDataAPI.sharedInstance().track("AppResume", new JSONObject());
    }
}
