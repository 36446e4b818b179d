/*
 * Static wrappers over android.util.Log. The one-argument forms use the fixed PDPlatform tag; the
 * two-argument forms use the caller's tag.
 */
package com.obvanix.sdk.channel.platform.tools;

import android.util.Log;

/**
 * The platform code's log, over android.util.Log.
 */
public class PlatformLog {
    private static final String TAG = "PDPlatform";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
