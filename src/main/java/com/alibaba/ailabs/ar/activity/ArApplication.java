/*
 * Holds a module-wide static FPS display switch and a check that the device's API level is at
 * least KITKAT, which AR needs.
 */
package com.alibaba.ailabs.ar.activity;

import android.app.Application;
import android.os.Build;

/**
 * AR模块的Application：模块内的静态开关
 */
public class ArApplication extends Application {

    public static boolean fpsEnable = false;

    /**
     * AR需要Android 4.4(KITKAT)及以上
     */
    public static boolean checkOsVersionSupportKITKAT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
