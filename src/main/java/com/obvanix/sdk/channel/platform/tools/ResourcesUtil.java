/*
 * Looks up SDK resource ids by name at run time, through reflection on the nested R classes, for
 * code that only knows a name string.
 */
package com.obvanix.sdk.channel.platform.tools;

import com.obvanix.sdk.R;

/**
 * The id of the SDK's resource of a given name, read from the SDK's R class; 0 when it is missing.
 */
public class ResourcesUtil {

    public static int getStyle(String name) {
        return getResId(R.style.class, name);
    }

    public static int getLayout(String name) {
        return getResId(R.layout.class, name);
    }

    public static int getId(String name) {
        return getResId(R.id.class, name);
    }

    public static int getDrawable(String name) {
        return getResId(R.drawable.class, name);
    }

    public static int getString(String name) {
        return getResId(R.string.class, name);
    }

    private static int getResId(Class<?> type, String name) {
        try {
            // Reads the public static int field of that name. For example, getLayout with
            // pd_platform_share_item reads R.layout.pd_platform_share_item; getInt(null) works
            // because the field is static.
            return type.getField(name).getInt(null);
        } catch (Exception e) {
            // 0 is never a valid Android resource id, so it marks the miss.
            PlatformLog.e("resource not found: " + type.getSimpleName() + "/" + name);
            return 0;
        }
    }
}
