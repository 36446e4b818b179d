/*
 * Reads the system clock in milliseconds since the epoch, the time field that LogUtils puts first
 * on every log line.
 */
package com.obvanix.sdk.mbi.util;

public class DateUtils {
    public static long getCurrentTimeToMS() {
        return System.currentTimeMillis();
    }
}
