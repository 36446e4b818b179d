/*
 * Gives two device-side values: the app's internal files directory and a per-install id that
 * SPUtils creates once and keeps.
 */
package com.obvanix.sdk.mbi.util;

import android.content.Context;

/**
 * Device facts for the MBI logs.
 */
public class SystemUtils {
    /**
     * This is the app's private internal storage, not the external path that SDPathUtils returns.
     */
    public static String getMemoryFilesPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * A UUID made on the first call (one, even when the log tasks ask at the same time) and kept
     * in the MBI preferences under SP_KEY_UUID.
     */
    public static String getDeviceId(Context context) {
        return SPUtils.getUUID(context);
    }
}
