/*
 * Creates IPayPersenter for the dagger graph. Each get() pulls a model and view from their
 * providers, constructs a new presenter and passes it through the members injector before
 * returning it.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.Contart.PayContract;
import com.lannetor.wnhz.lannetor.presenter.model.PayModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IPayPersenter_Factory implements Factory<IPayPersenter> {
    /**
     * Applied to every presenter after construction to fill any injected fields.
     */
    private final MembersInjector<IPayPersenter> iPayPersenterMembersInjector;

    private final Provider<PayModel> mModelProvider;

    private final Provider<PayContract.View> mViewProvider;

    public IPayPersenter_Factory(
            MembersInjector<IPayPersenter> iPayPersenterMembersInjector,
            Provider<PayModel> mModelProvider,
            Provider<PayContract.View> mViewProvider) {
        this.iPayPersenterMembersInjector = iPayPersenterMembersInjector;
        this.mModelProvider = mModelProvider;
        this.mViewProvider = mViewProvider;
    }

    @Override
    public IPayPersenter get() {
        // Nothing is cached, so repeated calls give distinct presenters.
        return MembersInjectors.injectMembers(
                iPayPersenterMembersInjector,
                new IPayPersenter(mModelProvider.get(), mViewProvider.get()));
    }

    /**
     * Static helper that wraps the three dependencies in a new factory.
     */
    public static Factory<IPayPersenter> create(
            MembersInjector<IPayPersenter> iPayPersenterMembersInjector,
            Provider<PayModel> mModelProvider,
            Provider<PayContract.View> mViewProvider) {
        return new IPayPersenter_Factory(iPayPersenterMembersInjector, mModelProvider, mViewProvider);
    }
}
