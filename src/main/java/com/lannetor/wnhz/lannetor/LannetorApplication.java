/*
 * An ArApplication subclass that, in onCreate, records itself as the static instance, initialises
 * the utilcode Utils library and builds the Dagger application component with an
 * ApplicationModule.
 */
package com.lannetor.wnhz.lannetor;

import com.alibaba.ailabs.ar.activity.ArApplication;
import com.blankj.utilcode.util.Utils;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.di.component.DaggerApplicationComponent;
import com.lannetor.wnhz.lannetor.di.module.ApplicationModule;

/**
 * 应用入口：全局的依赖注入组件
 */
public class LannetorApplication extends ArApplication {

    /**
     * Null until onCreate runs, so getInstance and getApplicationComponent return nothing usable
     * before the Application is created.
     */
    private static LannetorApplication instance;
    private ApplicationComponent applicationComponent;

    public static LannetorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule())
                .build();
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
