/*
 * Declares a PerActivity Dagger component that injects BalanceActivity using MineModule and the
 * ApplicationComponent dependency.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.di.module.MineModule;
import com.lannetor.wnhz.lannetor.ui.activity.mine.BalanceActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class,modules = MineModule.class)
public interface MineComponent {
    void initject(BalanceActivity activity);
}
