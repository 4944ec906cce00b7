/*
 * Builds an ICourseDetailsPresenter on each get() by taking a CourseDetailsModel and a View from
 * their providers and constructing the presenter. It then runs the members injector on the new
 * presenter before returning it. create is the static entry point that wires these three
 * dependencies together.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.Contart.CourseDetailsContart;
import com.lannetor.wnhz.lannetor.presenter.model.CourseDetailsModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ICourseDetailsPresenter_Factory implements Factory<ICourseDetailsPresenter> {
    /**
     * Applied after construction, so any injected members are set only once the constructor has
     * run.
     */
    private final MembersInjector<ICourseDetailsPresenter> iCourseDetailsPresenterMembersInjector;

    private final Provider<CourseDetailsModel> mModelProvider;

    private final Provider<CourseDetailsContart.View> mViewProvider;

    public ICourseDetailsPresenter_Factory(
            MembersInjector<ICourseDetailsPresenter> iCourseDetailsPresenterMembersInjector,
            Provider<CourseDetailsModel> mModelProvider,
            Provider<CourseDetailsContart.View> mViewProvider) {
        this.iCourseDetailsPresenterMembersInjector = iCourseDetailsPresenterMembersInjector;
        this.mModelProvider = mModelProvider;
        this.mViewProvider = mViewProvider;
    }

    @Override
    public ICourseDetailsPresenter get() {
        // Both providers are queried on every call, model before view, so each get() returns a new
        // presenter built from whatever those providers give at that moment.
        return MembersInjectors.injectMembers(
                iCourseDetailsPresenterMembersInjector,
                new ICourseDetailsPresenter(mModelProvider.get(), mViewProvider.get()));
    }

    public static Factory<ICourseDetailsPresenter> create(
            MembersInjector<ICourseDetailsPresenter> iCourseDetailsPresenterMembersInjector,
            Provider<CourseDetailsModel> mModelProvider,
            Provider<CourseDetailsContart.View> mViewProvider) {
        return new ICourseDetailsPresenter_Factory(
                iCourseDetailsPresenterMembersInjector, mModelProvider, mViewProvider);
    }
}
