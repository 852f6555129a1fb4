/*
 * Turns an alarm broadcast into a status-bar notification. It reads the message text and numeric
 * id from the incoming intent's extras. It then builds an auto-cancelling notification whose tap
 * opens MagicBubble with its parent back stack, and posts it under that id. Posting again with the
 * same id replaces the earlier notification instead of adding a second one.
 */
package com.galtevia.catwitch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

public class AlarmReceiver extends BroadcastReceiver {
    
    
    @Override
    public void onReceive(Context context, Intent intent) 
    {

        Intent myIntent = new Intent(context, MagicBubble.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MagicBubble.class);
        stackBuilder.addNextIntent(myIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one tap PendingIntent.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        String notificationText = intent.getExtras().getString("Message_Text");
        // MagicBubble passes 1 for the lives message and 2 for the daily reward, so each kind
        // shows at most one notification.
        int currentNotificationID = intent.getExtras().getInt("Message_ID");

        Notification myNotification = builder
                .setContentTitle("Psst! Psst!")
                .setContentText(notificationText)
                .setTicker("New Message Alert!")
                .setSmallIcon(R.drawable.ic_onesignal_large_icon_default)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setChannelId("channel-01")
                .build();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26, and there a notification naming an unregistered channel
        // is not shown. Registering the same id again is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(currentNotificationID, myNotification);

    }
}
