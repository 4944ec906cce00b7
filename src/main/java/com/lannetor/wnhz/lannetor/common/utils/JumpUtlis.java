/*
 * Starts an activity of a given class from a context, through one shared instance.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class JumpUtlis {

    private static final JumpUtlis instance = new JumpUtlis();

    public static JumpUtlis getInstance() {
        return instance;
    }

    public void jumpActivity(Context context, Class<?> clazz) {
        // The intent carries no extras or flags, so the target activity starts with an empty
        // intent.
        context.startActivity(new Intent(context, clazz));
    }
}
