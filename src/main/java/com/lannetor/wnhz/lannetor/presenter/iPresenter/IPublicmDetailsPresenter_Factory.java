/*
 * Builds an IPublicmDetailsPresenter on each get() from a PublicmModel and a PublicmContart
 * DetailsView taken from their providers. It then runs the members injector on the new presenter
 * and returns the result. create wires the same dependencies.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.Contart.PublicmContart;
import com.lannetor.wnhz.lannetor.presenter.model.PublicmModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IPublicmDetailsPresenter_Factory implements Factory<IPublicmDetailsPresenter> {
    private final MembersInjector<IPublicmDetailsPresenter> iPublicmDetailsPresenterMembersInjector;

    private final Provider<PublicmModel> mModelProvider;

    /**
     * This is bound to DetailsView rather than View. If it comes from
     * PublicmModule_ProvideDetailsViewFactory, the module must have been built with the
     * DetailsView constructor, or that provider's null check throws.
     */
    private final Provider<PublicmContart.DetailsView> mViewProvider;

    public IPublicmDetailsPresenter_Factory(
            MembersInjector<IPublicmDetailsPresenter> iPublicmDetailsPresenterMembersInjector,
            Provider<PublicmModel> mModelProvider,
            Provider<PublicmContart.DetailsView> mViewProvider) {
        this.iPublicmDetailsPresenterMembersInjector = iPublicmDetailsPresenterMembersInjector;
        this.mModelProvider = mModelProvider;
        this.mViewProvider = mViewProvider;
    }

    @Override
    public IPublicmDetailsPresenter get() {
        // The model provider is called before the view provider, and each call yields a new
        // presenter.
        return MembersInjectors.injectMembers(
                iPublicmDetailsPresenterMembersInjector,
                new IPublicmDetailsPresenter(mModelProvider.get(), mViewProvider.get()));
    }

    public static Factory<IPublicmDetailsPresenter> create(
            MembersInjector<IPublicmDetailsPresenter> iPublicmDetailsPresenterMembersInjector,
            Provider<PublicmModel> mModelProvider,
            Provider<PublicmContart.DetailsView> mViewProvider) {
        return new IPublicmDetailsPresenter_Factory(
                iPublicmDetailsPresenterMembersInjector, mModelProvider, mViewProvider);
    }
}
