/*
 * Sets the light-status-bar flag on the activity's decor view, and the bar's colour. Every look
 * method ends in setLightStatusBar. The aliases pass their flag straight through, except
 * setStatusBarDark, which inverts it, so setStatusBarDark(a, true) clears the flag and gives light
 * text.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Status-bar looks on the screen's Window. A light status bar has dark text and icons; the other
 * names below ask for the same thing in their own words.
 */
public class StatusBarUtil {

    public static void setLightStatusBar(Activity activity, boolean light) {
        // Reads the current flags first and changes only this one bit, so flags set elsewhere,
        // such as layout or fullscreen flags, stay as they were.
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarDarkText(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setStatusBarDark(Activity activity, boolean dark) {
        setLightStatusBar(activity, !dark);
    }

    /** Lays the screen out under a transparent status bar, with white or dark text. */
    public static void setTranslucentStatusBar(Activity activity, boolean whiteText) {
        // ImmersiveHelper.setup runs first so the light flag is applied on top of whatever flags
        // it leaves; whiteText true clears the flag, false sets it.
        ImmersiveHelper.setup(activity);
        setLightStatusBar(activity, !whiteText);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
