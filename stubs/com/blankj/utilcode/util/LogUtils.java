/*
 * Stand-in for blankj AndroidUtilCode's LogUtils, which no registry here serves: logs through android.util.Log.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
