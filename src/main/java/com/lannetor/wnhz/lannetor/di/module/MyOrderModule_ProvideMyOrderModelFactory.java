/*
 * Supplies a MyOrderModel by pulling a MyOrderServiceApi from its provider inside each get() and
 * passing it to MyOrderModule.provideMyOrderModel.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.model.MyOrderModel;
import com.lannetor.wnhz.lannetor.service.MyOrderServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyOrderModule_ProvideMyOrderModelFactory implements Factory<MyOrderModel> {
  private final MyOrderModule module;

  private final Provider<MyOrderServiceApi> apiProvider;

  public MyOrderModule_ProvideMyOrderModelFactory(
      MyOrderModule module, Provider<MyOrderServiceApi> apiProvider) {
    // These asserts run only when assertions are enabled; without them a null module or provider
    // fails later, inside get().
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public MyOrderModel get() {
    // If the module returns a null model, this throws a NullPointerException carrying the given
    // message.
    return Preconditions.checkNotNull(
        module.provideMyOrderModel(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyOrderModel> create(
      MyOrderModule module, Provider<MyOrderServiceApi> apiProvider) {
    return new MyOrderModule_ProvideMyOrderModelFactory(module, apiProvider);
  }
}
