/*
 * getInstance always returns the single instance created when the class loads.
 */
package com.obvanix.sdk.mbi.entity;

/**
 * Deprecated with the logs that used it; it holds nothing.
 */
@Deprecated
public class MBIDuration {
    private static final MBIDuration instance = new MBIDuration();

    public static MBIDuration getInstance() {
        return instance;
    }
}
