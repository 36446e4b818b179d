/*
 * Tracks screen state for the service held by MBIServiceManager. Turning the screen off calls
 * setScreen(true), and unlocking calls setScreen(false).
 */
package com.obvanix.sdk.mbi.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ScreenReceiver extends BroadcastReceiver {
    private String action = null;
    final MBIServiceManager serviceManager;
    ScreenReceiver(MBIServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no intent, no action, or no live mService is logged and ignored.
        if (intent == null) {
            MBIServiceManager.log.e("intent is null");
            return;
        }
        action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            MBIServiceManager.log.e("action is null");
            return;
        }
        if (serviceManager.mService == null) {
            MBIServiceManager.log.e("mService is null");
            return;
        }
        // Screen-on only logs. The flag set at screen-off stays set until ACTION_USER_PRESENT
        // arrives on unlock.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            MBIServiceManager.log.d("Screen 开屏");

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            MBIServiceManager.log.d("Screen 锁屏");
            serviceManager.mService.setScreen(true);

        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            MBIServiceManager.log.d("Screen 解锁");
            serviceManager.mService.setScreen(false);

        }
    }
}
