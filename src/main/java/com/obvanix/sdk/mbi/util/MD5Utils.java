/*
 * Hashes a string with MD5 into 32 lower-case hex characters.
 */
package com.obvanix.sdk.mbi.util;

import java.security.MessageDigest;

public class MD5Utils {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5String(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            // Masking keeps each byte in 0..255 so that %02x yields two digits; for example, byte
            // -1 becomes ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
