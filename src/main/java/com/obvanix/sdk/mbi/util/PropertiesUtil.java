/*
 * Caches each properties file from the assets after its first successful load and answers key
 * lookups from that cache.
 */
package com.obvanix.sdk.mbi.util;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads a key of a properties file in the assets; null when the file or key is absent. A file is
 * read once: the assets do not change while the app runs.
 */
public class PropertiesUtil {
    /**
     * Keyed by file name and only touched inside the synchronized getString, so concurrent callers
     * load a file once.
     */
    private static final Map<String, Properties> loaded = new HashMap<String, Properties>();

    public static synchronized String getString(Context context, String fileName, String key) {
        Properties properties = loaded.get(fileName);
        if (properties == null) {
            properties = new Properties();
            try {
                InputStream in = context.getAssets().open(fileName);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // A failed open or load is not cached, so the next call for that file tries again.
                return null;
            }
            loaded.put(fileName, properties);
        }
        return properties.getProperty(key);
    }
}
