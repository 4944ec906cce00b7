/*
 * A fragment-scoped Dagger graph that takes the course details API from ApplicationComponent and
 * the view from CourseDetailsModule, then injects presenters into three course fragments.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.PerFragment;
import com.lannetor.wnhz.lannetor.di.module.CourseDetailsModule;
import com.lannetor.wnhz.lannetor.ui.fragment.major.CatalogFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.major.IntroduceFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.major.TestFragment;

import dagger.Component;

@PerFragment
@Component(dependencies = ApplicationComponent.class, modules = CourseDetailsModule.class)
public interface CourseDetailsComponent {

    /**
     * A fragment's injected fields stay unset until it calls inject on a built component.
     */
    void inject(IntroduceFragment fragment);

    void inject(CatalogFragment fragment);

    void inject(TestFragment fragment);
}
