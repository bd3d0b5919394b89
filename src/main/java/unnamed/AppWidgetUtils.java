/*
 * Returns quietly below Android O and shows a toast when the launcher can't pin widgets. Otherwise
 * it makes the pin request and passes a broadcast PendingIntent as the success callback.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.obraren.callshow.receiver.KeepAliveAppWidget;

/**
 * Asks the launcher to pin the keep-alive widget (Android O and up). The launcher's answer comes
 * back to KeepAliveAppWidget, which records it and posts event 10 with true.
 */
public class AppWidgetUtils {

    public static void requestAddAppWidget(Activity activity, String source) {
        // isRequestPinAppWidgetSupported and requestPinAppWidget exist only from API 26, so older
        // systems do nothing and show no message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        if (!manager.isRequestPinAppWidgetSupported()) {
            Toast.makeText(activity, "当前桌面不支持添加小部件", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent added = new Intent(activity, KeepAliveAppWidget.class).setAction(KeepAliveAppWidget.ACTION_ADDED);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated requests reuse one PendingIntent
        // rather than creating new ones.
        PendingIntent callback = PendingIntent.getBroadcast(activity, 0, added, PendingIntent.FLAG_UPDATE_CURRENT);
        // The null extras bundle pins the widget with its default configuration.
        manager.requestPinAppWidget(new ComponentName(activity, KeepAliveAppWidget.class), null, callback);
    }
}
