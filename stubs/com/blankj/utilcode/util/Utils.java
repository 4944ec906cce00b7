/*
 * Stand-in for blankj AndroidUtilCode, which no registry here serves: only the members this app calls.
 * Holds the application context for the other utilities.
 */
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {

    private static Context context;

    public static void init(Context app) {
        context = app.getApplicationContext();
    }

    static Context getApp() {
        return context;
    }
}
