/*
 * Sets an activity's status bar to a colour resource through one shared instance, and does nothing
 * on older platform versions.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 状态栏颜色
 */
public class StatusBarCompatUtils {

    private static final StatusBarCompatUtils instance = new StatusBarCompatUtils();

    public static StatusBarCompatUtils getInstance() {
        return instance;
    }

    public void TranslucentStatusBar(Activity activity, int colorRes) {
        // Window.setStatusBarColor exists only from API 21, so earlier devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // colorRes is a resource id resolved by ContextCompat, not a colour value.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
