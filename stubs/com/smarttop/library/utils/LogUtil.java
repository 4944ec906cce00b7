/*
 * Stand-in for smarttop's LogUtil (com.smarttop.library), which no registry here serves: logs through android.util.Log.
 */
package com.smarttop.library.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
