/*
 * Loads key=value channel parameters from the app's assets into one static Properties, which
 * getChannelParam reads. A PlatformConfig must therefore be constructed before any lookup.
 */
package com.obvanix.sdk.channel.platform.core;

import android.content.Context;

import com.obvanix.sdk.channel.platform.tools.PlatformLog;

import java.io.InputStream;
import java.util.Properties;

/**
 * The game creates it with its Context; it loads the channel params from the assets'
 * common.properties.
 */
public class PlatformConfig {
    private static final String CONFIG_FILE = "common.properties";
    /**
     * Shared by all instances: a second load adds and overwrites keys but never removes earlier
     * ones.
     */
    private static final Properties channelParams = new Properties();

    public PlatformConfig(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            try {
                channelParams.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            PlatformLog.e("read " + CONFIG_FILE + " error: " + e.getMessage());
        }
    }

    /**
     * Null for a key that is absent.
     */
    public static String getChannelParam(String key) {
        return channelParams.getProperty(key);
    }
}
