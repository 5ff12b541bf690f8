/*
 * Runs a CandleMonitor worker from a service kept in the foreground by an ongoing notification.
 * Each start command replaces the worker, builds the notification (creating its channel first on
 * Android O and later) and returns START_STICKY, so the system recreates the service after killing
 * it. onDestroy clears the worker's running flag. onBind returns null, so the service can only be
 * started, not bound.
 */
package net.zenratix.vax.okx;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.monitor.CandleMonitor;

/**
 * 定义一个前台服务
 */

public class OkxService extends Service {

    public CandleMonitor worker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On a repeated start, the old worker's running flag is cleared before a new CandleMonitor
        // takes its place in the field.
        if (null != worker) {
            worker.running = false;
        }
        worker = new CandleMonitor();
        worker.start();
        String id = "";
        // Channels exist only from Android O. There the channel's low importance, not the
        // builder's high priority, decides how the notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = "example.channel";
            String name = "ForegroundService";
            NotificationChannel channel = new NotificationChannel(id,
                    name, NotificationManager.IMPORTANCE_LOW);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager service = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
        }
        Notification notification = new
                NotificationCompat.Builder(this, id)
                        .setSmallIcon(android.R.drawable.stat_notify_sync)
                        .setOngoing(true)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .build();
        startForeground(1, notification);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != worker) {
            worker.running = false;
        }

    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
