/*
 * Declares the PerActivity component for MyOrderActivity; DaggerMyOrderComponent implements it,
 * taking the order API from ApplicationComponent and the rest from MyOrderModule.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.di.module.MyOrderModule;
import com.lannetor.wnhz.lannetor.ui.activity.mine.MyOrderActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class,modules = MyOrderModule.class)
public interface MyOrderComponent {
    void initject(MyOrderActivity activity);
}
