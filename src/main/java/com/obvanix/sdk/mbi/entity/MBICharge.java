/*
 * getInstance always returns the single instance created when the class loads.
 */
package com.obvanix.sdk.mbi.entity;

/**
 * Deprecated with the logs that used it; it holds nothing.
 */
@Deprecated
public class MBICharge {
    private static final MBICharge instance = new MBICharge();

    public static MBICharge getInstance() {
        return instance;
    }
}
