/*
 * An unbound Android service that handles download notifications through intent actions. It shows
 * a notification, cancels one by id, cancels the ongoing ones, or leaves the foreground. The first
 * notification shown promotes the service to the foreground, and later ones go through
 * NotificationManager. foregroundStarted records whether startForeground has run, and every cancel
 * or stop path clears it and stops the service.
 */
package com.welravel.uma.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class SideloadNotificationService extends Service {

    private NotificationManager notificationManager;

    private boolean foregroundStarted;

    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // intent is used without a null check; START_NOT_STICKY means the system does not restart
        // the service with a null intent.
        final String action = intent.getAction();

        if ("ShowNotification".equals(action)) {
            final int notificationId = intent.getIntExtra("NotificationId", -1);
            final Notification notification = intent.getParcelableExtra("Notification");
            // Both extras are required; -1 stands for a missing id.
            if (notification != null && notificationId != -1) {
                if (!foregroundStarted) {
                    // Only the first notification calls startForeground; later ones are posted
                    // normally while the service stays in the foreground.
                    startForeground(notificationId, notification);
                } else {
                    notificationManager.notify(notificationId, notification);
                }
                foregroundStarted = true;
            }
        } else if ("CancelNotification".equals(action)) {
            final int notificationId = intent.getIntExtra("NotificationId", -1);
            if (notificationId != -1) {
                cancelNotification(notificationId);
            }
        } else if ("CancelAllOnGoingNotifications".equals(action)) {
            // Cancels both fixed notification ids before the foreground flag is reset and the
            // service stops.
            cancelNotification(101);
            cancelNotification(102);
            if (foregroundStarted) {
                stopForeground(true);
            }
            foregroundStarted = false;
            stopSelf();
        } else if ("StopForeground".equals(action)) {
            stopForeground(true);
            foregroundStarted = false;
            stopSelf();
        }

        return START_NOT_STICKY;
    }

    /**
     * Cancelling any single notification also leaves the foreground state and stops the service,
     * so a later ShowNotification starts it in the foreground again.
     */
    private void cancelNotification(int notificationId) {
        notificationManager.cancel(notificationId);
        if (foregroundStarted) {
            stopForeground(true);
        }
        foregroundStarted = false;
        stopSelf();
    }
}
