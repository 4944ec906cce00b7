/*
 * Builds IMyCollectionPersenter instances for the dagger graph. Each get() asks the two providers
 * for a model and a view, constructs a new presenter with them, and hands it to the members
 * injector before returning it.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.Contart.MyCollectionContract;
import com.lannetor.wnhz.lannetor.presenter.model.MyCollectionModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IMyCollectionPersenter_Factory implements Factory<IMyCollectionPersenter> {
    /**
     * Applied after construction, so any injected fields are filled once the constructor has run.
     */
    private final MembersInjector<IMyCollectionPersenter> iMyCollectionPersenterMembersInjector;

    private final Provider<MyCollectionModel> mModelProvider;

    private final Provider<MyCollectionContract.View> mViewProvider;

    public IMyCollectionPersenter_Factory(
            MembersInjector<IMyCollectionPersenter> iMyCollectionPersenterMembersInjector,
            Provider<MyCollectionModel> mModelProvider,
            Provider<MyCollectionContract.View> mViewProvider) {
        this.iMyCollectionPersenterMembersInjector = iMyCollectionPersenterMembersInjector;
        this.mModelProvider = mModelProvider;
        this.mViewProvider = mViewProvider;
    }

    @Override
    public IMyCollectionPersenter get() {
        // A fresh presenter is created on every call; the providers decide whether model and view
        // instances are shared.
        return MembersInjectors.injectMembers(
                iMyCollectionPersenterMembersInjector,
                new IMyCollectionPersenter(mModelProvider.get(), mViewProvider.get()));
    }

    /**
     * Static shortcut that wraps the three dependencies in a new factory.
     */
    public static Factory<IMyCollectionPersenter> create(
            MembersInjector<IMyCollectionPersenter> iMyCollectionPersenterMembersInjector,
            Provider<MyCollectionModel> mModelProvider,
            Provider<MyCollectionContract.View> mViewProvider) {
        return new IMyCollectionPersenter_Factory(
                iMyCollectionPersenterMembersInjector, mModelProvider, mViewProvider);
    }
}
