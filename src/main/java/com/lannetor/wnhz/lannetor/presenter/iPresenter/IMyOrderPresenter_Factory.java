/*
 * Supplies IMyOrderPresenter to the dagger graph. get() constructs a new presenter from the model
 * and view providers, runs the members injector over it and returns that same instance.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.Contart.MyOrderContract;
import com.lannetor.wnhz.lannetor.presenter.model.MyOrderModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IMyOrderPresenter_Factory implements Factory<IMyOrderPresenter> {
    /**
     * Runs after the constructor, filling any field-injected members of the presenter.
     */
    private final MembersInjector<IMyOrderPresenter> iMyOrderPresenterMembersInjector;

    private final Provider<MyOrderModel> mModelProvider;

    private final Provider<MyOrderContract.View> mViewProvider;

    public IMyOrderPresenter_Factory(
            MembersInjector<IMyOrderPresenter> iMyOrderPresenterMembersInjector,
            Provider<MyOrderModel> mModelProvider,
            Provider<MyOrderContract.View> mViewProvider) {
        this.iMyOrderPresenterMembersInjector = iMyOrderPresenterMembersInjector;
        this.mModelProvider = mModelProvider;
        this.mViewProvider = mViewProvider;
    }

    @Override
    public IMyOrderPresenter get() {
        // Both providers are queried on each call, so every get() yields a separate presenter.
        return MembersInjectors.injectMembers(
                iMyOrderPresenterMembersInjector,
                new IMyOrderPresenter(mModelProvider.get(), mViewProvider.get()));
    }

    /**
     * Static entry point that wraps its three arguments in a new factory.
     */
    public static Factory<IMyOrderPresenter> create(
            MembersInjector<IMyOrderPresenter> iMyOrderPresenterMembersInjector,
            Provider<MyOrderModel> mModelProvider,
            Provider<MyOrderContract.View> mViewProvider) {
        return new IMyOrderPresenter_Factory(
                iMyOrderPresenterMembersInjector, mModelProvider, mViewProvider);
    }
}
