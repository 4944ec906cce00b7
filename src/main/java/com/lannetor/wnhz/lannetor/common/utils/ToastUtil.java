/*
 * Shows a short toast from any thread by posting the work to the main looper and using the
 * application context.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lannetor.wnhz.lannetor.LannetorApplication;

/**
 * 吐司工具，任意线程都可以调用
 */
public class ToastUtil {

    /**
     * This handler is bound to the main looper when the class loads, so every post runs on the UI
     * thread whatever the calling thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The toast appears asynchronously, after showToast has already returned.
                Toast.makeText(LannetorApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
