/*
 * Builds the my-collection screen's object graph with Dagger. The builder takes a
 * MyCollectionModule and an ApplicationComponent, and initialize chains the parent's collection
 * API through the module's model and view providers into the presenter factory. inject then gives
 * the activity that presenter. Both builder inputs must be set before build.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.module.MyCollectionModule;
import com.lannetor.wnhz.lannetor.di.module.MyCollectionModule_ProvideMyCollectionModelFactory;
import com.lannetor.wnhz.lannetor.di.module.MyCollectionModule_ProvideViewFactory;
import com.lannetor.wnhz.lannetor.presenter.Contart.MyCollectionContract;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMyCollectionPersenter;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMyCollectionPersenter_Factory;
import com.lannetor.wnhz.lannetor.presenter.model.MyCollectionModel;
import com.lannetor.wnhz.lannetor.service.MyCollectionApi;
import com.lannetor.wnhz.lannetor.ui.activity.mine.MyCollectionActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.MyCollectionActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyCollectionComponent implements MyCollectionComponent {
  private Provider<MyCollectionApi> myCollectionApiProvider;

  private Provider<MyCollectionModel> provideMyCollectionModelProvider;

  private Provider<MyCollectionContract.View> provideViewProvider;

  private Provider<IMyCollectionPersenter> iMyCollectionPersenterProvider;

  private MembersInjector<MyCollectionActivity> myCollectionActivityMembersInjector;

  private DaggerMyCollectionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is passed to the next create call at the moment that call runs,
   * so assigning them out of order would hand a null provider downstream.
   */
  private void initialize(final Builder builder) {

    this.myCollectionApiProvider =
        new Factory<MyCollectionApi>() {
          // Read from the builder once here, so later changes to that builder do not reach this
          // provider.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public MyCollectionApi get() {
            // Asks the parent on every get, with no caching here; a null result throws a
            // NullPointerException with this message rather than reaching the model.
            return Preconditions.checkNotNull(
                applicationComponent.myCollectionApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideMyCollectionModelProvider =
        MyCollectionModule_ProvideMyCollectionModelFactory.create(
            builder.myCollectionModule, myCollectionApiProvider);

    this.provideViewProvider =
        MyCollectionModule_ProvideViewFactory.create(builder.myCollectionModule);

    this.iMyCollectionPersenterProvider =
        IMyCollectionPersenter_Factory.create(
            MembersInjectors.<IMyCollectionPersenter>noOp(),
            provideMyCollectionModelProvider,
            provideViewProvider);

    this.myCollectionActivityMembersInjector =
        MyCollectionActivity_MembersInjector.create(iMyCollectionPersenterProvider);
  }

  @Override
  public void inject(MyCollectionActivity activity) {
    // Fills the activity's injectable fields through the injector built in initialize, so call it
    // only on a built component.
    myCollectionActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MyCollectionModule myCollectionModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public MyCollectionComponent build() {
      // Both checks run before construction, so no component exists with a missing module or
      // parent; the message names the missing type.
      if (myCollectionModule == null) {
        throw new IllegalStateException(
            MyCollectionModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyCollectionComponent(this);
    }

    public Builder myCollectionModule(MyCollectionModule myCollectionModule) {
      // A null argument fails here with a NullPointerException, so build's check only catches a
      // setter that was never called; a second call replaces the first module.
      this.myCollectionModule = Preconditions.checkNotNull(myCollectionModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
