/*
 * Rounds dp times density to the nearest pixel: 10 dp at density 2.75 gives 27.5, so 28.
 */
package unnamed;

import android.content.Context;

/**
 * dp to px by the screen's density.
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
