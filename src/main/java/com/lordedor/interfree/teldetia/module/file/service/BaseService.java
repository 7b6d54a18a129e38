/*
 * Base for Android services that track how many tasks they run and stop themselves when that count
 * falls to zero. Callers pair taskStarted with taskCompleted around each unit of work. The class
 * also posts two kinds of notification on one shared channel. A progress notification keeps a
 * single builder across calls, so later calls update the same entry. A finished notification uses
 * its own id, so it can sit beside the progress entry until dismissProgressNotification removes
 * only the progress one.
 */
package com.lordedor.interfree.teldetia.module.file.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lordedor.interfree.teldetia.R;

public abstract class BaseService extends Service {

    /**
     * The two ids differ, so posting the finished notification does not replace the progress
     * notification.
     */
    static final int PROGRESS_NOTIFICATION_ID = 0;
    static final int FINISHED_NOTIFICATION_ID = 1;
    private int mNumTasks = 0;

    private NotificationChannel mChannel;
    private NotificationCompat.Builder mBuilder;

    private static final String CHANNEL_ID_FOR_OTG = "offline";
    private static final String CHANNEL_NAME_FOR_OTG = "otg";

    public BaseService() {
        super();
    }

    public void taskStarted() {
        changeNumberOfTasks(1);
    }

    public void taskCompleted() {
        changeNumberOfTasks(-1);
    }

    /**
     * Synchronized so that start and completion calls from different threads don't lose updates to
     * the count. The <= test means stopSelf is called every time the count reaches zero or below.
     * This includes extra completions that push the count negative.
     */
    private synchronized void changeNumberOfTasks(int delta) {
        // Adjust the number of tasks.
        mNumTasks += delta;

        // If there are no tasks left, destroy the service.
        if (mNumTasks <= 0) {
            stopSelf();
        }
    }

    protected void showProgressNotification(
            Context ctx, String fileName, long completed, long total) {

        // Get the notification manager
        NotificationManager nm =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        setChannel(nm);

        // On the first call, create a new builder.
        if (null == mBuilder) {
            mBuilder = new NotificationCompat.Builder(ctx, CHANNEL_ID_FOR_OTG)
                    // The small icon
                    .setSmallIcon(R.drawable.ic_file_download_white_24dp)
                    // The progress title
                    .setContentTitle(ctx.getString(R.string.hnc_noti_progress_downloading_title))
                    // The progress message
                    .setContentText(fileName)
                    // The progress parameters
                    .setProgress(100, 0, false)
                    // Not clearable
                    .setOngoing(true)
                    .setAutoCancel(false)
            ;
        }
        else {
            // Update the same notification with the new progress.
            // Calculate the progress.
            long progress = 0;
            // A total of 0 or less leaves progress at 0 instead of dividing by zero. Multiplying
            // before dividing keeps precision: 512 of 2048 gives 51200 / 2048 = 25, while 512 /
            // 2048 * 100 would give 0.
            if (0 < total) {
                progress = completed * 100 / total;
            }

            // The value stays within 0..100 only while completed does not exceed total.
            mBuilder.setProgress(100, (int)progress, false);
        }

        // Show the notification
        nm.notify(PROGRESS_NOTIFICATION_ID, mBuilder.build());
    }

    protected void showFinishedNotification(
            Context ctx, String fileName, Intent intent, boolean isSuccess) {

        // With request code 0 and FLAG_UPDATE_CURRENT, each call reuses the same PendingIntent and
        // replaces its extras with those of the new intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int iconID;
        if (isSuccess) {
            iconID = R.drawable.ic_check_white_24dp;
        }
        else {
            iconID = R.drawable.ic_error_white_24dp;
        }

        NotificationManager nm =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        setChannel(nm);

        Notification notification = new NotificationCompat.Builder(ctx, CHANNEL_ID_FOR_OTG)
                .setSmallIcon(iconID) // The small icon
                .setContentTitle(ctx.getString(R.string.app_name)) // The title
                .setContentText(fileName) // The message
                .setAutoCancel(true) // dismiss notification when tapped.
                .setContentIntent(pendingIntent) // intent launched when tapped
                .build();

        nm.notify(FINISHED_NOTIFICATION_ID, notification);
    }

    protected void dismissProgressNotification(Context ctx) {
        NotificationManager nm =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        nm.cancel(PROGRESS_NOTIFICATION_ID);
    }

    /**
     * The channel object is built once and cached. It is registered again on each notification,
     * and registering an existing id does not add a second channel.
     */
    private void setChannel(NotificationManager nm) {

        // notification channels exist only from Oreo on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == mChannel) {
                mChannel = new NotificationChannel(CHANNEL_ID_FOR_OTG, CHANNEL_NAME_FOR_OTG, NotificationManager.IMPORTANCE_HIGH);
                // Passing a null sound makes the channel silent despite its high importance.
                mChannel.setSound(null, null);
            }
            nm.createNotificationChannel(mChannel);
        }
    }
}
