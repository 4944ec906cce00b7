/*
 * Adapts CourseDetailsModule.provideCourseDetailsModel to a Provider. On each get it fetches the
 * API from its own provider and passes it to the module.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.model.CourseDetailsModel;
import com.lannetor.wnhz.lannetor.service.CourseDetailsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseDetailsModule_ProvideCourseDetailsModelFactory implements Factory<CourseDetailsModel> {
  private final CourseDetailsModule module;

  private final Provider<CourseDetailsApi> apiProvider;

  public CourseDetailsModule_ProvideCourseDetailsModelFactory(
      CourseDetailsModule module, Provider<CourseDetailsApi> apiProvider) {
    // These asserts run only when assertions are enabled. Otherwise null arguments pass here and
    // fail later, in get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public CourseDetailsModel get() {
    // Nothing is cached: each get calls apiProvider and the module again, and a null model throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCourseDetailsModel(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CourseDetailsModel> create(
      CourseDetailsModule module, Provider<CourseDetailsApi> apiProvider) {
    return new CourseDetailsModule_ProvideCourseDetailsModelFactory(module, apiProvider);
  }
}
