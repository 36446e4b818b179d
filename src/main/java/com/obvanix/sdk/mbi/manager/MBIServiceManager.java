/*
 * Static entry point that wires up BI logging. It stores the application context, initialises
 * MBILogManager, starts the periodic service and listens for screen changes.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvanix.sdk.mbi.log.MBILog;

/**
 * The MBI start: the game calls start(context) once, before any MBILogManager print method.
 * It keeps the application context, from which MBIConstant.DIR builds the log paths, starts the
 * MBI service and registers ScreenReceiver, which tells the service about the screen.
 */
public class MBIServiceManager {
    static MBILog log = MBILogManager.log;
    private static Context context;
    /**
     * Reached by ScreenReceiver through the manager instance it is given.
     */
    MBIService mService;

    public static void start(Context context) {
        // Stored first so getContext and getLogDirName already answer while init and the service
        // start; the application context outlives the Activity passed in.
        MBIServiceManager.context = context.getApplicationContext();
        MBILogManager.init();
        MBIServiceManager manager = new MBIServiceManager();
        manager.mService = new MBIService(MBIServiceManager.context);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        MBIServiceManager.context.registerReceiver(new ScreenReceiver(manager), filter);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The game's own folder under CMBI: its package name.
     */
    public static String getLogDirName() {
        // Needs start to have run; before that context is null and this call throws.
        return context.getPackageName();
    }
}
