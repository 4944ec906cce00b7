/*
 * Assembles the order screen with Dagger. The parent ApplicationComponent supplies the order
 * service API, and MyOrderModule turns it into a model and also supplies the view. Both feed the
 * presenter factory, and initject places that presenter into MyOrderActivity. The builder rejects
 * build until the module and the parent are both set.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.module.MyOrderModule;
import com.lannetor.wnhz.lannetor.di.module.MyOrderModule_ProvideMyOrderModelFactory;
import com.lannetor.wnhz.lannetor.di.module.MyOrderModule_ProvideViewFactory;
import com.lannetor.wnhz.lannetor.presenter.Contart.MyOrderContract;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMyOrderPresenter;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMyOrderPresenter_Factory;
import com.lannetor.wnhz.lannetor.presenter.model.MyOrderModel;
import com.lannetor.wnhz.lannetor.service.MyOrderServiceApi;
import com.lannetor.wnhz.lannetor.ui.activity.mine.MyOrderActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.MyOrderActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyOrderComponent implements MyOrderComponent {
  private Provider<MyOrderServiceApi> myOrderApiProvider;

  private Provider<MyOrderModel> provideMyOrderModelProvider;

  private Provider<MyOrderContract.View> provideViewProvider;

  private Provider<IMyOrderPresenter> iMyOrderPresenterProvider;

  private MembersInjector<MyOrderActivity> myOrderActivityMembersInjector;

  private DaggerMyOrderComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field is assigned before the factory that consumes it, because create receives the
   * field's current value, and a null would only surface on a later get.
   */
  private void initialize(final Builder builder) {

    this.myOrderApiProvider =
        new Factory<MyOrderServiceApi>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public MyOrderServiceApi get() {
            // Calls myOrderApi on the parent for each get; a null answer throws a
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                applicationComponent.myOrderApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideMyOrderModelProvider =
        MyOrderModule_ProvideMyOrderModelFactory.create(
            builder.myOrderModule, myOrderApiProvider);

    this.provideViewProvider = MyOrderModule_ProvideViewFactory.create(builder.myOrderModule);

    this.iMyOrderPresenterProvider =
        IMyOrderPresenter_Factory.create(
            MembersInjectors.<IMyOrderPresenter>noOp(),
            provideMyOrderModelProvider,
            provideViewProvider);

    this.myOrderActivityMembersInjector =
        MyOrderActivity_MembersInjector.create(iMyOrderPresenterProvider);
  }

  @Override
  public void initject(MyOrderActivity activity) {
    // Field injection of the activity through the injector built in initialize; call only on a
    // component from build.
    myOrderActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MyOrderModule myOrderModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public MyOrderComponent build() {
      // Checked in this order, so if both are missing the error names MyOrderModule.
      if (myOrderModule == null) {
        throw new IllegalStateException(MyOrderModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyOrderComponent(this);
    }

    public Builder myOrderModule(MyOrderModule myOrderModule) {
      // Null is refused here with a NullPointerException; repeated calls keep the last module.
      this.myOrderModule = Preconditions.checkNotNull(myOrderModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
