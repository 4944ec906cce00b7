/*
 * Produces a MineModel for the injection graph: each get() first pulls a MineApi from its
 * provider, then passes it to MineModule.provideMineModel.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.model.MineModel;
import com.lannetor.wnhz.lannetor.service.MineApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MineModule_ProvideMineModelFactory implements Factory<MineModel> {
  private final MineModule module;

  private final Provider<MineApi> apiProvider;

  public MineModule_ProvideMineModelFactory(
      MineModule module, Provider<MineApi> apiProvider) {
    // These asserts only run when Java assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public MineModel get() {
    // The provider is asked again on every get(), and the module builds a new model each time; a
    // null result throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMineModel(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MineModel> create(
      MineModule module, Provider<MineApi> apiProvider) {
    return new MineModule_ProvideMineModelFactory(module, apiProvider);
  }
}
