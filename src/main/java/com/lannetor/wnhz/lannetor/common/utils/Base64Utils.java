/*
 * Converts UTF-8 text to and from Base64. Both methods pass null through as null.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64编解码（UTF-8文本）
 */
public class Base64Utils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        // NO_WRAP keeps the output on one line, with no inserted line breaks.
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decode(String base64) {
        if (base64 == null) {
            return null;
        }
        // DEFAULT decoding accepts input with or without line breaks.
        return new String(Base64.decode(base64, Base64.DEFAULT), UTF8);
    }
}
