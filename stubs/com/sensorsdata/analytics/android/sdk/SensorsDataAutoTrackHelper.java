package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import java.util.Map;

/**
 * Stand-in for the Sensors analytics SDK's auto-track helper (not served): the click hooks the
 * code calls, each writing the event to the log instead of sending it.
 */
public class SensorsDataAutoTrackHelper {
    private static final String TAG = "SensorsData";

    public static void trackViewOnClick(View view) {
        Log.d(TAG, "click " + view);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        Log.d(TAG, "dialog " + dialog + " " + which);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        Log.d(TAG, "radio " + group + " " + checkedId);
    }

    public static void trackExpandableListViewOnGroupClick(ExpandableListView parent, View view, int groupPosition) {
        Log.d(TAG, "group " + groupPosition);
    }

    public static void loadUrl2(View webView, String url) {
        // Only logs, so the page is not loaded, whereas the SDK's loadUrl2 also calls the view's
        // loadUrl.
        Log.d(TAG, "load " + url);
    }

    public static void loadUrl2(View webView, String url, Map<String, String> headers) {
        Log.d(TAG, "load " + url);
    }
}
