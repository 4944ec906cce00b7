/*
 * Creates a MyCollectionModel on each get(): it takes a MyCollectionApi from the provider, hands
 * it to the module's provide method and refuses a null result.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.model.MyCollectionModel;
import com.lannetor.wnhz.lannetor.service.MyCollectionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyCollectionModule_ProvideMyCollectionModelFactory implements Factory<MyCollectionModel> {
  private final MyCollectionModule module;

  /**
   * Resolved inside get() rather than at construction, so the API instance is fetched only when a
   * model is requested.
   */
  private final Provider<MyCollectionApi> apiProvider;

  public MyCollectionModule_ProvideMyCollectionModelFactory(
      MyCollectionModule module, Provider<MyCollectionApi> apiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public MyCollectionModel get() {
    // If the module returns null, this raises a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideMyCollectionModel(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyCollectionModel> create(
      MyCollectionModule module, Provider<MyCollectionApi> apiProvider) {
    return new MyCollectionModule_ProvideMyCollectionModelFactory(module, apiProvider);
  }
}
