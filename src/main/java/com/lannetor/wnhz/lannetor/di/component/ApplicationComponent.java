package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.module.ApplicationModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
}
