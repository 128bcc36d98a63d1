/*
 * Started service that builds one reminder notification from the intent's title and stops itself
 * right after posting it. Each start rebuilds the channel, layout and tap intent and posts under
 * one fixed id, so a later start replaces the earlier notification.
 */
package com.zaldetia.tapswiftvpn.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.receiver.NotificationReceiver;

/**
 * Posts the ongoing reminder notification with the "title" text; a tap goes to NotificationReceiver,
 * which opens the app.
 */
public class NotificationService extends Service {
    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves title null, which is passed on as the text.
        String title = intent == null ? null : intent.getStringExtra("title");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android O on; creating one with an existing id does not make a
            // second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminder", NotificationManager.IMPORTANCE_LOW));
        }
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notifiy_reminder);
        views.setTextViewText(R.id.reminderTextView, title);
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent across starts.
        PendingIntent click = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Falls back to the system default icon when the app has none set.
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentText(title)
                .setCustomContentView(views)
                .setContentIntent(click)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        // stopSelf(startId) stops only if no newer start came in; the posted notification outlives
        // the service.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
