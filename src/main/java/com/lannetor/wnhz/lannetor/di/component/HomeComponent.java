/*
 * Declares a PerActivity-scoped Dagger component that injects HomeFragment using HomeMdule and
 * whatever ApplicationComponent exposes.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.di.module.HomeMdule;
import com.lannetor.wnhz.lannetor.ui.fragment.minem.HomeFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class,modules = HomeMdule.class)
public interface HomeComponent {
    void initject(HomeFragment fragment);
}
