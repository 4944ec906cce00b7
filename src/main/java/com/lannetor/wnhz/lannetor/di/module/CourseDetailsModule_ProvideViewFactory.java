/*
 * Supplies the course-details View to the injection graph by asking a CourseDetailsModule for it
 * on each get() call and rejecting a null result.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.CourseDetailsContart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseDetailsModule_ProvideViewFactory implements Factory<CourseDetailsContart.View> {
  private final CourseDetailsModule module;

  public CourseDetailsModule_ProvideViewFactory(CourseDetailsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CourseDetailsContart.View get() {
    // If provideView() returns null, get() throws a NullPointerException with this message instead
    // of passing null on.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CourseDetailsContart.View> create(CourseDetailsModule module) {
    return new CourseDetailsModule_ProvideViewFactory(module);
  }
}
