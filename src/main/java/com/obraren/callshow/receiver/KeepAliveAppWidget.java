/*
 * A home-screen widget provider whose views open MainActivity when tapped. It also handles its own
 * "added" broadcast before AppWidgetProvider's normal dispatch.
 */
package com.obraren.callshow.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.base.CallShowApplication;

import org.greenrobot.eventbus.EventBus;

import unnamed.EventMessage;

/**
 * The keep-alive home-screen widget: opens the app when tapped. When the launcher reports it
 * pinned, "isKeepAliveAppWidgetAdded" is stored and event 10 carries true to the settings screen.
 */
public class KeepAliveAppWidget extends AppWidgetProvider {
    public static final String ACTION_ADDED = "com.obraren.callshow.action.KEEP_ALIVE_WIDGET_ADDED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Handled before super and followed by return, so the base class never sees this action.
        // Other actions go to super, which calls onUpdate for updates.
        if (ACTION_ADDED.equals(intent.getAction())) {
            context.getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putBoolean("isKeepAliveAppWidgetAdded", true).apply();
            EventBus.getDefault().post(new EventMessage<>(10, true));
            return;
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        // One RemoteViews is built and applied to every id in appWidgetIds.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_keep_alive);
        Intent open = new Intent(context, MainActivity.class);
        views.setOnClickPendingIntent(R.id.widget_keep_alive_text,
                PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
        manager.updateAppWidget(appWidgetIds, views);
    }
}
