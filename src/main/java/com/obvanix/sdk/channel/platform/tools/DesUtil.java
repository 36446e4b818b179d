/*
 * Turns a server reply back into text: Base64-decode it, DES-decrypt it with the fixed key, then
 * read it as UTF-8.
 */
package com.obvanix.sdk.channel.platform.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The platform servers' encoding: a DES-encrypted (ECB, PKCS5 padding) UTF-8 text in Base64.
 */
public class DesUtil {

    /** The key shared with the servers. */
    public static final String KEY = "pdXv2019";

    public static String getPdxvReceiveString(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses only the first 8 bytes of the key bytes.
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
        // Bad Base64 or bad padding throws here, and the exception reaches the caller uncaught.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
