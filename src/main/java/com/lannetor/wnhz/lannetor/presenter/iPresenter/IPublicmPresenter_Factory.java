/*
 * Builds an IPublicmPresenter on each get() from a PublicmModel and a PublicmContart View taken
 * from their providers. It then applies the members injector to the new instance and returns it.
 * create wires the same dependencies.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.Contart.PublicmContart;
import com.lannetor.wnhz.lannetor.presenter.model.PublicmModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IPublicmPresenter_Factory implements Factory<IPublicmPresenter> {
    private final MembersInjector<IPublicmPresenter> iPublicmPresenterMembersInjector;

    private final Provider<PublicmModel> mModelProvider;

    /**
     * If this comes from PublicmModule_ProvideViewFactory, the module must have been built with
     * the View constructor, or that provider throws on null.
     */
    private final Provider<PublicmContart.View> mViewProvider;

    public IPublicmPresenter_Factory(
            MembersInjector<IPublicmPresenter> iPublicmPresenterMembersInjector,
            Provider<PublicmModel> mModelProvider,
            Provider<PublicmContart.View> mViewProvider) {
        this.iPublicmPresenterMembersInjector = iPublicmPresenterMembersInjector;
        this.mModelProvider = mModelProvider;
        this.mViewProvider = mViewProvider;
    }

    @Override
    public IPublicmPresenter get() {
        // The model is fetched before the view, and a new presenter is made on each call.
        return MembersInjectors.injectMembers(
                iPublicmPresenterMembersInjector,
                new IPublicmPresenter(mModelProvider.get(), mViewProvider.get()));
    }

    public static Factory<IPublicmPresenter> create(
            MembersInjector<IPublicmPresenter> iPublicmPresenterMembersInjector,
            Provider<PublicmModel> mModelProvider,
            Provider<PublicmContart.View> mViewProvider) {
        return new IPublicmPresenter_Factory(
                iPublicmPresenterMembersInjector, mModelProvider, mViewProvider);
    }
}
