package unnamed;

import android.view.ViewGroup;

/** The sizes the dialogs lay their parts out with: the full width, and their content's height. */
public class LayoutParamsHelper {

    public static int matchWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static int matchHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
