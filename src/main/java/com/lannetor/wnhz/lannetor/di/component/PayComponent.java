/*
 * Declares the PerActivity component for PayActivity; DaggerPayComponent implements it using
 * PayModule and the payApi exposed by ApplicationComponent.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerActivity;
import com.lannetor.wnhz.lannetor.di.module.PayModule;
import com.lannetor.wnhz.lannetor.ui.activity.mine.PayActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class,modules = PayModule.class)
public interface  PayComponent {
    void initject(PayActivity activity);
}
