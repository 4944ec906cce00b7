/*
 * Factory that turns PayModule.provideHomedel into a Provider. Each get asks apiProvider for the
 * API and calls the module method again, so nothing is cached.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.model.PayModel;
import com.lannetor.wnhz.lannetor.service.PayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayModule_ProvideHomedelFactory implements Factory<PayModel> {
  private final PayModule module;

  private final Provider<PayApi> apiProvider;

  public PayModule_ProvideHomedelFactory(
      PayModule module, Provider<PayApi> apiProvider) {
    // The asserts run only when assertions are enabled; otherwise null arguments are stored as
    // they are.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public PayModel get() {
    // A null result from the module method throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideHomedel(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<PayModel> create(
      PayModule module, Provider<PayApi> apiProvider) {
    return new PayModule_ProvideHomedelFactory(module, apiProvider);
  }
}
