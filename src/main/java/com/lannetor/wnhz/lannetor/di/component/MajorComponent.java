/*
 * Declares a PerActivity Dagger component that injects MajorFragment from MajorModule and the
 * bindings ApplicationComponent exposes.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.di.module.MajorModule;
import com.lannetor.wnhz.lannetor.ui.fragment.major.MajorFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class,modules = MajorModule.class)
public interface MajorComponent {

    void initject(MajorFragment majorFragment);
}
