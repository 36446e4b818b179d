// Stand-in for the XG push SDK's XGNotifaction (no registry serves that SDK): an arrived notification that the app may show.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Posts the notification itself, with a fixed system chat icon and, from API 26, a fixed channel
 * xg_push named Push.
 */
public class XGNotifaction {
    private static final String CHANNEL_ID = "xg_push";
    private final Context context;
    private final int notifyId;
    private final String title;
    private final String content;

    XGNotifaction(Context context, int notifyId, String title, String content) {
        this.context = context;
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
    }

    /** Shows the notification in the status bar. */
    @SuppressWarnings("deprecation")
    public void doNotify() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(content).setAutoCancel(true);
        manager.notify(notifyId, builder.build());
    }
}
