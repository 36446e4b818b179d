package com.obvanix.sdk.mbi.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a key of a properties file in the assets; null when the file or key is absent.
 */
public class PropertiesUtil {
    public static String getString(Context context, String fileName, String key) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
        return properties.getProperty(key);
    }
}
