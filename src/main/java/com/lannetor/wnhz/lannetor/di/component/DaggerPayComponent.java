/*
 * Wires the payment screen with Dagger. A PayApi taken from the parent ApplicationComponent feeds
 * PayModule's model provider, which together with the module's view provider builds the presenter
 * that initject places into PayActivity. Build succeeds only after both the module and the parent
 * component have been given.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.module.PayModule;
import com.lannetor.wnhz.lannetor.di.module.PayModule_ProvideHomedelFactory;
import com.lannetor.wnhz.lannetor.di.module.PayModule_ProvideViewFactory;
import com.lannetor.wnhz.lannetor.presenter.Contart.PayContract;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPayPersenter;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPayPersenter_Factory;
import com.lannetor.wnhz.lannetor.presenter.model.PayModel;
import com.lannetor.wnhz.lannetor.service.PayApi;
import com.lannetor.wnhz.lannetor.ui.activity.mine.PayActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.PayActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPayComponent implements PayComponent {
  private Provider<PayApi> payApiProvider;

  /**
   * Holds the PayModel provider from the module's ProvideHomedel factory, built on top of
   * payApiProvider.
   */
  private Provider<PayModel> provideHomedelProvider;

  private Provider<PayContract.View> provideViewProvider;

  private Provider<IPayPersenter> iPayPersenterProvider;

  private MembersInjector<PayActivity> payActivityMembersInjector;

  private DaggerPayComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created in dependency order; each create call captures the earlier field, which
   * must already be non-null.
   */
  private void initialize(final Builder builder) {

    this.payApiProvider =
        new Factory<PayApi>() {
          // Snapshot of the parent taken when initialize runs.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PayApi get() {
            // No caching: every get calls payApi on the parent, and a null result throws a
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                applicationComponent.payApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideHomedelProvider =
        PayModule_ProvideHomedelFactory.create(builder.payModule, payApiProvider);

    this.provideViewProvider = PayModule_ProvideViewFactory.create(builder.payModule);

    this.iPayPersenterProvider =
        IPayPersenter_Factory.create(
            MembersInjectors.<IPayPersenter>noOp(), provideHomedelProvider, provideViewProvider);

    this.payActivityMembersInjector = PayActivity_MembersInjector.create(iPayPersenterProvider);
  }

  @Override
  public void initject(PayActivity activity) {
    payActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PayModule payModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public PayComponent build() {
      // Build fails with an IllegalStateException naming the first missing input: the module is
      // checked first, then the parent.
      if (payModule == null) {
        throw new IllegalStateException(PayModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPayComponent(this);
    }

    public Builder payModule(PayModule payModule) {
      // Null is rejected at once; a later call replaces the stored module.
      this.payModule = Preconditions.checkNotNull(payModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
