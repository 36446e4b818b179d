/*
 * getInstance always returns the one instance made at class load.
 */
package com.obvanix.sdk.mbi.entity;

/**
 * Deprecated with the logs that used it; it holds nothing.
 */
@Deprecated
public class MBIRole {
    private static final MBIRole instance = new MBIRole();

    public static MBIRole getInstance() {
        return instance;
    }
}
