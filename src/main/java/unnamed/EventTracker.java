/*
 * Every public method funnels into send, which builds one JSON property object from name-value
 * pairs and hands it to the SDK's shared instance. Many methods are aliases that forward
 * unchanged, so different call sites produce identical events. trackPage, trackPageShow and
 * trackShow send PageView; track, trackClick and onEvent send Click; trackSearchRing sends
 * RingSetResult.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's analytics events, handed to the Sensors analytics SDK. Page views, clicks, permission
 * results, ring settings and ad reports each go out as one event with their values as properties.
 */
public class EventTracker {

    public static void trackPageView(String page, String source) {
        send("PageView", "page", page, "source", source);
    }

    /**
     * The int goes out under the property "dialog" in place of "source".
     */
    public static void trackPageView(String page, int dialog) {
        send("PageView", "page", page, "dialog", dialog);
    }

    public static void trackPage(String page, String source) {
        trackPageView(page, source);
    }

    public static void trackPageShow(String page, String source) {
        trackPageView(page, source);
    }

    public static void trackShow(String page, String source) {
        trackPageView(page, source);
    }

    public static void trackEvent(String page, String element, String content) {
        send("Click", "page", page, "element", element, "content", content);
    }

    /**
     * The code goes out under event_code, with no element property.
     */
    public static void trackEvent(String page, int eventCode) {
        send("Click", "page", page, "event_code", eventCode);
    }

    public static void trackEvent(String page, int eventCode, String element) {
        send("Click", "page", page, "event_code", eventCode, "element", element);
    }

    public static void track(String page, String element, String content) {
        trackEvent(page, element, content);
    }

    public static void track(String page, int eventCode, String element) {
        trackEvent(page, eventCode, element);
    }

    /**
     * The boolean routes this overload to RingSetResult, not to Click like the other track
     * overloads.
     */
    public static void track(String page, String ring, boolean success) {
        trackRingSetResult(page, ring, success);
    }

    public static void trackClick(String page, String element, String content) {
        trackEvent(page, element, content);
    }

    public static void onEvent(String page, String element) {
        // Sends an empty string as content, so the property is present but blank.
        trackEvent(page, element, "");
    }

    public static void trackClick(String page, int type, int index, String content, int eventCode, String extra) {
        send("Click", "page", page, "type", type, "index", index, "content", content, "event_code", eventCode, "extra", extra);
    }

    public static void trackExposure(String page, int type, int index, String content, int eventCode, String extra) {
        send("Exposure", "page", page, "type", type, "index", index, "content", content, "event_code", eventCode, "extra", extra);
    }

    public static void trackSearchResult(int type, String page, String source, String keyword, int found) {
        send("SearchResult", "type", type, "page", page, "source", source, "keyword", keyword, "found", found);
    }

    public static void trackPermissionResult(boolean request, boolean granted, String permission) {
        send("PermissionResult", "request", request, "granted", granted, "permission", permission);
    }

    /**
     * Sends a Click, not a RingSetResult; only trackRingSetResult and its aliases produce that
     * event.
     */
    public static void trackRingSetting(String page, int eventCode, String element) {
        trackEvent(page, eventCode, element);
    }

    public static void trackRingSetResult(String page, String ring, boolean success) {
        send("RingSetResult", "page", page, "ring", ring, "success", success);
    }

    /**
     * Despite the search wording, this sends RingSetResult, the same as a ring being set.
     */
    public static void trackSearchRing(String page, String ring, boolean success) {
        trackRingSetResult(page, ring, success);
    }

    public static void reportPageOpen(String page, String adCode) {
        send("AdPageOpen", "page", page, "ad_code", adCode);
    }

    public static void reportPageClose(String page, String adCode) {
        send("AdPageClose", "page", page, "ad_code", adCode);
    }

    public static void trackAdRequest(String page, String adCode) {
        send("AdRequest", "page", page, "ad_code", adCode);
    }

    /**
     * Sends AdPageClose, so a closed ad and a closed ad page look the same.
     */
    public static void trackAdClosed(String page, String adCode) {
        reportPageClose(page, adCode);
    }

    /**
     * A Click event, the same as trackEvent with an event code.
     */
    public static void reportPageEvent(String page, int eventCode, String element) {
        trackEvent(page, eventCode, element);
    }

    public static void reportAdShow(String source, int type, int index, String adCode, int eventCode, String extra) {
        send("AdShow", "source", source, "type", type, "index", index, "ad_code", adCode, "event_code", eventCode, "extra", extra);
    }

    public static void reportAdClick(String source, int type, int index, String adCode, int eventCode, String extra) {
        send("AdClick", "source", source, "type", type, "index", index, "ad_code", adCode, "event_code", eventCode, "extra", extra);
    }

    public static void reportAdLoad(int type, String source, String page, String adCode, int loaded) {
        send("AdLoad", "type", type, "source", source, "page", page, "ad_code", adCode, "loaded", loaded);
    }

    /** Sends one event; keyValues are property names each followed by its value. */
    private static void send(String event, Object... keyValues) {
        JSONObject properties = new JSONObject();
        try {
            // Names sit at even positions and are cast to String. Every name needs a following
            // value, since index i + 1 is read without a check.
            for (int i = 0; i < keyValues.length; i += 2) {
                // Android's JSONObject.put removes the name when the value is null, so a null
                // argument leaves that property out instead of sending null.
                properties.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
