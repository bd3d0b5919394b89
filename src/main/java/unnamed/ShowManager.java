/*
 * A process-wide singleton that keeps at most one tip toast at a time.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the guide tip that tells the user what to switch on while a system settings page opened
 * by DialogManager is in front. reset() takes the tip away; release() also drops the listener.
 */
public class ShowManager {
    private static final ShowManager INSTANCE = new ShowManager();

    private Toast tip;
    private ShowListener listener;

    public static ShowManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String text) {
        // Cancels any tip still showing, so tips never pile up.
        reset();
        // Uses the application context, so the toast holds on to no activity.
        tip = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        tip.show();
        if (listener != null) {
            // Told after the toast is shown, with the same text.
            listener.onShow(text);
        }
    }

    public void setListener(ShowListener listener) {
        this.listener = listener;
    }

    public void reset() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }

    public void release() {
        reset();
        listener = null;
    }
}
