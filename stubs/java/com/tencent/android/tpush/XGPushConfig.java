// Stand-in for the XG push SDK's XGPushConfig (no registry serves that SDK): debug switch and the device's token.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    static boolean debug;

    public static void enableDebug(Context context, boolean debugMode) {
        debug = debugMode;
    }

    /** The token that registering made on this device; empty before the first registration. */
    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    /** Where the stand-in keeps the device's token and the bound account. */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }
}
