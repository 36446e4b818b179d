/*
 * Singleton wrapper over android.util.Log that uses the fixed MBI tag.
 */
package com.obvanix.sdk.mbi.log;

import android.util.Log;

/**
 * The MBI code's log, over android.util.Log.
 */
public class MBILog {
    private static final String TAG = "MBI";
    private static final MBILog instance = new MBILog();

    public static MBILog getInstance() {
        return instance;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    public void e(Exception e) {
        // String.valueOf logs a null message as the text null, and the stack trace is logged too.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
