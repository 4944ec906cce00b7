/*
 * Declares the PerActivity component for MyCollectionActivity; DaggerMyCollectionComponent
 * implements it and requires both MyCollectionModule and ApplicationComponent at build time.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.di.module.MyCollectionModule;
import com.lannetor.wnhz.lannetor.ui.activity.mine.MyCollectionActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class,modules = MyCollectionModule.class)
public interface MyCollectionComponent {
    void inject(MyCollectionActivity activity);
}
