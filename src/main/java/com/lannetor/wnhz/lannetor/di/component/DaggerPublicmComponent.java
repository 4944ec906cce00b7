/*
 * Wires two screens with Dagger from one PublicmModule and one ApplicationComponent. The parent's
 * PublicmApi feeds a single model provider. That provider is shared by the list presenter, built
 * with the module's View, and by the details presenter, built with its DetailsView. The inject
 * overloads route PublicFragment to the first presenter and DataSerciceDetails to the second. Both
 * builder inputs are required before build.
 */
package com.lannetor.wnhz.lannetor.di.component;

import com.lannetor.wnhz.lannetor.di.module.PublicmModule;
import com.lannetor.wnhz.lannetor.di.module.PublicmModule_ProvideDetailsViewFactory;
import com.lannetor.wnhz.lannetor.di.module.PublicmModule_ProvidePublicmModelFactory;
import com.lannetor.wnhz.lannetor.di.module.PublicmModule_ProvideViewFactory;
import com.lannetor.wnhz.lannetor.presenter.Contart.PublicmContart;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPublicmDetailsPresenter;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPublicmDetailsPresenter_Factory;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPublicmPresenter;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPublicmPresenter_Factory;
import com.lannetor.wnhz.lannetor.presenter.model.PublicmModel;
import com.lannetor.wnhz.lannetor.service.PublicmApi;
import com.lannetor.wnhz.lannetor.ui.activity.dataservice.DataSerciceDetails;
import com.lannetor.wnhz.lannetor.ui.activity.dataservice.DataSerciceDetails_MembersInjector;
import com.lannetor.wnhz.lannetor.ui.fragment.publicm.PublicFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.publicm.PublicFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPublicmComponent implements PublicmComponent {
  private Provider<PublicmApi> publicmApiProvider;

  private Provider<PublicmModel> providePublicmModelProvider;

  private Provider<PublicmContart.View> provideViewProvider;

  private Provider<IPublicmPresenter> iPublicmPresenterProvider;

  private MembersInjector<PublicFragment> publicFragmentMembersInjector;

  /**
   * Separate view binding for the details screen; the list screen uses provideViewProvider
   * instead.
   */
  private Provider<PublicmContart.DetailsView> provideDetailsViewProvider;

  private Provider<IPublicmDetailsPresenter> iPublicmDetailsPresenterProvider;

  private MembersInjector<DataSerciceDetails> dataSerciceDetailsMembersInjector;

  private DaggerPublicmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because create calls take the current field values: the API provider must exist
   * before the model provider, and the model provider before both presenter factories.
   */
  private void initialize(final Builder builder) {

    this.publicmApiProvider =
        new Factory<PublicmApi>() {
          // Copied from the builder when initialize runs, so later builder changes do not affect
          // this component.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PublicmApi get() {
            // Each get asks the parent again; a null PublicmApi throws a NullPointerException with
            // this message.
            return Preconditions.checkNotNull(
                applicationComponent.publicmApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providePublicmModelProvider =
        PublicmModule_ProvidePublicmModelFactory.create(builder.publicmModule, publicmApiProvider);

    this.provideViewProvider = PublicmModule_ProvideViewFactory.create(builder.publicmModule);

    this.iPublicmPresenterProvider =
        IPublicmPresenter_Factory.create(
            MembersInjectors.<IPublicmPresenter>noOp(),
            providePublicmModelProvider,
            provideViewProvider);

    this.publicFragmentMembersInjector =
        PublicFragment_MembersInjector.create(iPublicmPresenterProvider);

    this.provideDetailsViewProvider =
        PublicmModule_ProvideDetailsViewFactory.create(builder.publicmModule);

    // Reuses providePublicmModelProvider, so both presenters draw their model from the same
    // provider object and differ only in the view provider.
    this.iPublicmDetailsPresenterProvider =
        IPublicmDetailsPresenter_Factory.create(
            MembersInjectors.<IPublicmDetailsPresenter>noOp(),
            providePublicmModelProvider,
            provideDetailsViewProvider);

    this.dataSerciceDetailsMembersInjector =
        DataSerciceDetails_MembersInjector.create(iPublicmDetailsPresenterProvider);
  }

  @Override
  public void inject(PublicFragment fragment) {
    // Overload for the list fragment, injected from iPublicmPresenterProvider.
    publicFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DataSerciceDetails details) {
    // Overload for the details screen, injected from the details presenter chain rather than the
    // list one.
    dataSerciceDetailsMembersInjector.injectMembers(details);
  }

  public static final class Builder {
    private PublicmModule publicmModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public PublicmComponent build() {
      // The module is checked before the parent, so when both are missing the error names
      // PublicmModule.
      if (publicmModule == null) {
        throw new IllegalStateException(PublicmModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPublicmComponent(this);
    }

    public Builder publicmModule(PublicmModule publicmModule) {
      // Rejects null immediately with a NullPointerException; calling again replaces the module.
      this.publicmModule = Preconditions.checkNotNull(publicmModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
