/*
 * Only a BaseActivity has the dialog; any other activity, or null, is passed over without error.
 */
package unnamed;

import android.app.Activity;

import com.obraren.callshow.base.base.BaseActivity;

/** Closes the loading dialog a screen shows while it waits for an answer. */
public class LoadingHelper {

    public static void dismiss(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }
}
