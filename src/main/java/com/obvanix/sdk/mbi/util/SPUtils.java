/*
 * Reads and writes the MBI values in one private SharedPreferences file: the network operator
 * name, the time of the first open and the device UUID. The operator and the UUID are filled on
 * their first read and stored with apply, so later reads return the same value. The first-open
 * time is stored only when it is set.
 */
package com.obvanix.sdk.mbi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obvanix.sdk.mbi.constant.MBIConstant.SP;

/**
 * The MBI preferences (SP.SP_FILENAME).
 */
public class SPUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP.SP_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * The operator kept under SP_KEY_OPERATORS; the first read keeps the network operator name
     * that the device reports.
     */
    public static String getOpSP(Context context) {
        String operator = sp(context).getString(SP.SP_KEY_OPERATORS, "");
        // If the device reports an empty name, the stored value stays empty and the lookup is
        // repeated on the next call.
        if (TextUtils.isEmpty(operator)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operator = tm.getNetworkOperatorName();
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            sp(context).edit().putString(SP.SP_KEY_OPERATORS, operator).apply();
        }
        return operator;
    }

    public static String getInstallFirstOpenSP(Context context) {
        // Empty until setInstallFirstOpenSP has stored a time.
        return sp(context).getString(SP.SP_VALUE_INSTALL_FIRST_OPEN, "");
    }

    public static void setInstallFirstOpenSP(Context context, String time) {
        sp(context).edit().putString(SP.SP_VALUE_INSTALL_FIRST_OPEN, time).apply();
    }

    /**
     * Synchronized so that two first calls cannot each make a UUID: the second runs after apply
     * has put the first value in memory, and it finds that value.
     */
    static synchronized String getUUID(Context context) {
        String uuid = sp(context).getString(SP.SP_KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = java.util.UUID.randomUUID().toString();
            sp(context).edit().putString(SP.SP_KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
