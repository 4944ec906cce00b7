/*
 * Declares a PerActivity Dagger component that injects AccountSettingActivity from SettingModule
 * and the ApplicationComponent dependency.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.di.module.SettingModule;
import com.lannetor.wnhz.lannetor.ui.activity.mine.AccountSettingActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class,modules = SettingModule.class)
public interface SettingComponent {
    void initJect(AccountSettingActivity activity);
}
