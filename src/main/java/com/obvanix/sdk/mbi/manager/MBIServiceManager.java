package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.log.MBILog;

/**
 * The MBI start: the game calls start(context) once, before any MBILogManager print method.
 * It keeps the application context, from which MBIConstant.DIR builds the log paths.
 */
public class MBIServiceManager {
    static MBILog log = MBILogManager.log;
    private static Context context;
    MBIService mService;

    public static void start(Context context) {
        MBIServiceManager.context = context.getApplicationContext();
        MBILogManager.init();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The game's own folder under CMBI: its package name.
     */
    public static String getLogDirName() {
        return context.getPackageName();
    }
}
