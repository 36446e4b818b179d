// Stand-in for the XG push SDK's XGPushManager (no registry serves that SDK, and the push service is not rebuilt):
// registering gives the device a token made once and kept, and binds an account; local messages are delivered
// on the main thread at their time to the notification callback.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class XGPushManager {
    private static final String TAG = "XGPush";
    private static final List<Runnable> pending = new ArrayList<Runnable>();
    private static XGPushNotifactionCallback notifactionCallback;
    private static int lastNotifyId;

    /**
     * The callback runs at once on the caller's thread with a token made on the device, whereas
     * the XG SDK registers with its push server and answers asynchronously.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        if (XGPushConfig.debug) {
            Log.d(TAG, "registered, token " + token);
        }
        callback.onSuccess(token, 0);
    }

    /** Registers and binds the device to the account. */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        XGPushConfig.prefs(context).edit().putString("account", account).apply();
        registerPush(context, callback);
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    public static void addLocalNotification(Context context, final XGLocalMessage msg) {
        final Context appContext = context.getApplicationContext();
        Date at;
        try {
            at = new SimpleDateFormat("yyyyMMdd HH:mm").parse(msg.date + " " + msg.hour + ":" + msg.min);
        } catch (Exception e) {
            Log.e(TAG, "local message time does not parse: " + e);
            return;
        }
        final int notifyId = ++lastNotifyId;
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (pending.remove(this) && notifactionCallback != null) {
                    notifactionCallback.handleNotify(new XGNotifaction(appContext, notifyId, msg.title, msg.content));
                }
            }
        };
        pending.add(delivery);
        new Handler(Looper.getMainLooper()).postDelayed(delivery, at.getTime() - System.currentTimeMillis());
    }

    /** Drops the local messages not yet delivered. */
    public static void clearLocalNotifications(Context context) {
        pending.clear();
    }
}
