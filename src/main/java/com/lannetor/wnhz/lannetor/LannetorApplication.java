package com.lannetor.wnhz.lannetor;

import com.alibaba.ailabs.ar.activity.ArApplication;

/**
 * 应用入口
 */
public class LannetorApplication extends ArApplication {

    private static LannetorApplication instance;

    public static LannetorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
