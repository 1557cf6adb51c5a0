/*
 * Turns payload bytes into the text of the tracking URL's j parameter.
 */
package com.mi.adtracker.util;

import android.util.Base64;

/**
 * 上报数据编码
 */
public final class PayloadEncoder {

    private PayloadEncoder() {
    }

    /**
     * Encodes the request bytes for the j parameter of the tracking URL. TrackingTask appends the
     * result as is, so it must be URL-safe: URL-safe Base64 on one line, without padding.
     */
    public static String encode(byte[] data) {
        // A null payload encodes as an empty string, so the URL ends in a bare j=.
        if (data == null) {
            return "";
        }
        // For example, the bytes 0xFB 0xFF give -_8, where standard Base64 would give +/8=.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
