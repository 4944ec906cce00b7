/*
 * Supplies the course details view captured at construction, and creates a CourseDetailsModel
 * around the injected CourseDetailsApi.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.CourseDetailsContart;
import com.lannetor.wnhz.lannetor.presenter.model.CourseDetailsModel;
import com.lannetor.wnhz.lannetor.service.CourseDetailsApi;

import dagger.Module;
import dagger.Provides;

@Module
public class CourseDetailsModule {

    private final CourseDetailsContart.View view;

    public CourseDetailsModule(CourseDetailsContart.View view) {
        this.view = view;
    }

    @Provides
    public CourseDetailsContart.View provideView() {
        return view;
    }

    @Provides
    public CourseDetailsModel provideCourseDetailsModel(CourseDetailsApi api) {
        return new CourseDetailsModel(api);
    }
}
