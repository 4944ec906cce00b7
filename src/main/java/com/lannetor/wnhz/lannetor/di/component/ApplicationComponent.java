/*
 * Declares the app-wide Dagger graph built from ApplicationModule. It exposes six API services as
 * one instance each per component, so that dependent components can obtain them.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.module.ApplicationModule;
import com.lannetor.wnhz.lannetor.service.PublicmApi;
import com.lannetor.wnhz.lannetor.service.MyCollectionApi;
import com.lannetor.wnhz.lannetor.service.CourseDetailsApi;
import com.lannetor.wnhz.lannetor.service.MineApi;
import com.lannetor.wnhz.lannetor.service.PayApi;
import com.lannetor.wnhz.lannetor.service.MyOrderServiceApi;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    /**
     * Each method here is a provision method. Dependent components such as CourseDetailsComponent
     * call them to reach the shared services.
     */
    MyOrderServiceApi myOrderApi();

    MineApi mineApi();

    PayApi payApi();

    CourseDetailsApi courseDetailsApi();

    MyCollectionApi myCollectionApi();

    PublicmApi publicmApi();
}
