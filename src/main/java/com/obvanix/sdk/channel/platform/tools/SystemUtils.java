/*
 * Reads the host app's version name through the package manager.
 */
package com.obvanix.sdk.channel.platform.tools;

import android.content.Context;

/**
 * Facts about the app that embeds the SDK.
 */
public class SystemUtils {

    /**
     * The app's versionName from its manifest; "" when the package manager does not know it.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A NameNotFoundException or any other failure ends here; a manifest without a
            // versionName gives null above instead.
            PlatformLog.e("getAppVersionName " + e.getMessage());
            return "";
        }
    }
}
