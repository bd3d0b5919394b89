/*
 * The layout flags let content draw behind the status bar while keeping insets stable, and the bar
 * is then made transparent, so views must leave room for it themselves. Both methods do the same.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** Lays a screen out under a transparent status bar. */
public class ImmersiveHelper {

    public static void setup(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void applyImmersive(Activity activity) {
        setup(activity);
    }
}
