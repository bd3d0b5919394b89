package com.obraren.sceneadsdk.adcore.utils.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): its view helper.
 */
public class ViewUtils {

    public static void removeParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
