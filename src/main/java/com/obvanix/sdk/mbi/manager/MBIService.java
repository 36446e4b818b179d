/*
 * Self-rescheduling Runnable on the main looper, so each online log is printed on the main thread;
 * the constructor queues the first run.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The MBI service: every five minutes on the main looper it posts the online log, and skips it
 * while ScreenReceiver says the screen is off.
 */
class MBIService implements Runnable {
    /**
     * 5 * 60 * 1000 = 300000 ms between runs; the first run also waits this long.
     */
    static final long PERIOD_MS = 5 * 60 * 1000L;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile, so a setScreen call from any thread is seen by the next run.
     */
    private volatile boolean screenOff = false;

    MBIService(Context context) {
        this.context = context;
        handler.postDelayed(this, PERIOD_MS);
    }

    void setScreen(boolean screenOff) {
        this.screenOff = screenOff;
    }

    @Override
    public void run() {
        if (!screenOff) {
            MBILogManager.printOnlineLog(context);
        }
        // Reposted on every run, screen on or off, so the cycle never ends; a screen-off period
        // only skips the print.
        handler.postDelayed(this, PERIOD_MS);
    }
}
