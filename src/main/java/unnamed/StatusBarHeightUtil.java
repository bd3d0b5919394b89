/*
 * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0 when
 * getIdentifier gives 0, meaning nothing was found.
 */
package unnamed;

import android.content.res.Resources;

/** The system status bar's height, for screens laid out under it. */
public class StatusBarHeightUtil {

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
