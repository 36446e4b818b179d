/*
 * getInstance always returns the one instance made at class load.
 */
package com.obvanix.sdk.mbi.entity;

/**
 * Deprecated with the logs that used it; it holds nothing.
 */
@Deprecated
public class MBIItem {
    private static final MBIItem instance = new MBIItem();

    public static MBIItem getInstance() {
        return instance;
    }
}
