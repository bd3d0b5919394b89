/*
 * Adds 0.5 before truncating, so positive values round to the nearest pixel: 3 dp at density 1.5
 * is 4.5, giving 5.
 */
package unnamed;

import android.content.Context;

/** dp to pixels for the screen's density. */
public class DimensionHelper {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
