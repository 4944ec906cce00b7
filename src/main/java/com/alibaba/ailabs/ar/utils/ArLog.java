/*
 * Thin wrappers over android.util.Log. The one-argument d and i forms log under the fixed module
 * tag; the others use the caller's tag.
 */
package com.alibaba.ailabs.ar.utils;

import android.util.Log;

/**
 * AR模块的日志
 */
public class ArLog {

    private static final String TAG = "ArModule";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
