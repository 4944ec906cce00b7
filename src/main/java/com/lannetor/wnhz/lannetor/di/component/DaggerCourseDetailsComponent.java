/*
 * Wires the course detail fragments. Each inject call fills a fragment's presenter with a newly
 * built ICourseDetailsPresenter, made from a new CourseDetailsModel over the API taken from
 * ApplicationComponent and the view held by CourseDetailsModule. None of the local providers
 * caches, so every injection creates a new model and a new presenter, while the API itself is the
 * parent's singleton. Builder requires both the module and the parent component before build.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.module.CourseDetailsModule;
import com.lannetor.wnhz.lannetor.di.module.CourseDetailsModule_ProvideCourseDetailsModelFactory;
import com.lannetor.wnhz.lannetor.di.module.CourseDetailsModule_ProvideViewFactory;
import com.lannetor.wnhz.lannetor.presenter.Contart.CourseDetailsContart;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.ICourseDetailsPresenter;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.ICourseDetailsPresenter_Factory;
import com.lannetor.wnhz.lannetor.presenter.model.CourseDetailsModel;
import com.lannetor.wnhz.lannetor.service.CourseDetailsApi;
import com.lannetor.wnhz.lannetor.ui.fragment.major.CatalogFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.major.CatalogFragment_MembersInjector;
import com.lannetor.wnhz.lannetor.ui.fragment.major.IntroduceFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.major.IntroduceFragment_MembersInjector;
import com.lannetor.wnhz.lannetor.ui.fragment.major.TestFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.major.TestFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCourseDetailsComponent implements CourseDetailsComponent {
  /**
   * Goes to the parent component on every get, so the API instance is always the parent's cached
   * one.
   */
  private Provider<CourseDetailsApi> courseDetailsApiProvider;

  private Provider<CourseDetailsModel> provideCourseDetailsModelProvider;

  private Provider<CourseDetailsContart.View> provideViewProvider;

  private Provider<ICourseDetailsPresenter> iCourseDetailsPresenterProvider;

  private MembersInjector<IntroduceFragment> introduceFragmentMembersInjector;

  private MembersInjector<CatalogFragment> catalogFragmentMembersInjector;

  private MembersInjector<TestFragment> testFragmentMembersInjector;

  private DaggerCourseDetailsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.courseDetailsApiProvider =
        new Factory<CourseDetailsApi>() {
          // Captured once when initialize runs, so later changes to the builder do not reach this
          // provider.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public CourseDetailsApi get() {
            // If the parent returns null, this throws NullPointerException with the message below.
            return Preconditions.checkNotNull(
                applicationComponent.courseDetailsApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Not scoped, so every get builds a new CourseDetailsModel.
    this.provideCourseDetailsModelProvider =
        CourseDetailsModule_ProvideCourseDetailsModelFactory.create(
            builder.courseDetailsModule, courseDetailsApiProvider);

    // Returns the view object given to CourseDetailsModule's constructor, so every fragment
    // injected by this component receives that same view.
    this.provideViewProvider = CourseDetailsModule_ProvideViewFactory.create(builder.courseDetailsModule);

    // The noOp members injector performs no field injection on the new presenter; it gets its
    // model and view only through the constructor.
    this.iCourseDetailsPresenterProvider =
        ICourseDetailsPresenter_Factory.create(
            MembersInjectors.<ICourseDetailsPresenter>noOp(),
            provideCourseDetailsModelProvider,
            provideViewProvider);

    // All three fragment injectors share one presenter provider, but because it is unscoped, each
    // injection gets its own presenter.
    this.introduceFragmentMembersInjector =
        IntroduceFragment_MembersInjector.create(iCourseDetailsPresenterProvider);

    this.catalogFragmentMembersInjector =
        CatalogFragment_MembersInjector.create(iCourseDetailsPresenterProvider);

    this.testFragmentMembersInjector =
        TestFragment_MembersInjector.create(iCourseDetailsPresenterProvider);
  }

  @Override
  public void inject(IntroduceFragment fragment) {
    introduceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CatalogFragment fragment) {
    catalogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TestFragment fragment) {
    testFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private CourseDetailsModule courseDetailsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public CourseDetailsComponent build() {
      // Neither dependency has a default, unlike ApplicationModule in the parent, so build fails
      // at once with IllegalStateException when either is missing.
      if (courseDetailsModule == null) {
        throw new IllegalStateException(CourseDetailsModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseDetailsComponent(this);
    }

    public Builder courseDetailsModule(CourseDetailsModule courseDetailsModule) {
      this.courseDetailsModule = Preconditions.checkNotNull(courseDetailsModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
