/*
 * Builds an IMinePersenter on each get(): it pulls a MineModel and a MineContart View from their
 * providers and passes them to the constructor. It then runs the members injector on the new
 * instance and returns it. The static create method wires the same three dependencies.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.Contart.MineContart;
import com.lannetor.wnhz.lannetor.presenter.model.MineModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IMinePersenter_Factory implements Factory<IMinePersenter> {
    /**
     * Runs after the constructor, so injected members are filled in only once construction is
     * done.
     */
    private final MembersInjector<IMinePersenter> iMinePersenterMembersInjector;

    private final Provider<MineModel> mModelProvider;

    private final Provider<MineContart.View> mViewProvider;

    public IMinePersenter_Factory(
            MembersInjector<IMinePersenter> iMinePersenterMembersInjector,
            Provider<MineModel> mModelProvider,
            Provider<MineContart.View> mViewProvider) {
        this.iMinePersenterMembersInjector = iMinePersenterMembersInjector;
        this.mModelProvider = mModelProvider;
        this.mViewProvider = mViewProvider;
    }

    @Override
    public IMinePersenter get() {
        // The model is obtained before the view, and a new presenter is created on each call.
        return MembersInjectors.injectMembers(
                iMinePersenterMembersInjector,
                new IMinePersenter(mModelProvider.get(), mViewProvider.get()));
    }

    public static Factory<IMinePersenter> create(
            MembersInjector<IMinePersenter> iMinePersenterMembersInjector,
            Provider<MineModel> mModelProvider,
            Provider<MineContart.View> mViewProvider) {
        return new IMinePersenter_Factory(
                iMinePersenterMembersInjector, mModelProvider, mViewProvider);
    }
}
