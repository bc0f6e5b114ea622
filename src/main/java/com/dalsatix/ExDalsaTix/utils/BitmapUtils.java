/*
 * Encodes a Bitmap as JPEG at quality 100 and returns the raw bytes, not Base64 text. A null
 * bitmap gives null.
 */
package com.dalsatix.ExDalsaTix.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static byte[] bitmapToBase64V2(Bitmap bitmap) {
        byte[] result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the top of the 0 to 100 range, so the output size depends on the
                // image, not on the setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                result = baos.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null is returned for a null bitmap or after an IOException.
        return result;
    }
}
