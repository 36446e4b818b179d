/*
 * Bitmap helpers for turning a bitmap into bytes and sizing it.
 */
package com.obvanix.sdk.channel.platform.tools.ShareUtils.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * The bitmap as PNG bytes; recycles it afterwards when asked.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality hint of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycled only after compress has written the bytes out; the bitmap must not be used
            // again afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Bytes the bitmap's pixels take.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
