/*
 * Shows short toasts from any thread on the context CallShowApplication.getMyApplication returns;
 * showToast and showSuccess are plain aliases of show.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obraren.callshow.base.CallShowApplication;

/** Short toasts over the app context; calls from other threads are shown on the main thread. */
public class ToastUtil {

    public static void show(String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CallShowApplication.getMyApplication(), text, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread, the call is posted to the main looper and runs show again
            // there, where the first branch handles it.
            new Handler(Looper.getMainLooper()).post(() -> show(text));
        }
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showSuccess(String text) {
        show(text);
    }
}
