/*
 * Reads the status bar height and screen height in pixels, and picks a cache directory path.
 */
package com.alibaba.ailabs.ar.utils;

import android.content.Context;

/**
 * 屏幕和缓存路径
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so the height falls back to
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 外部缓存目录，没有时用内部缓存目录 */
    public static String getCachePath(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, which selects the
        // internal cache directory.
        return context.getExternalCacheDir() != null ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
    }
}
