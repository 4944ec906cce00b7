/*
 * Builds a PublicmModel on each get() by taking a PublicmApi from its provider and passing it to
 * PublicmModule.providePublicmModel, refusing a null result.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.model.PublicmModel;
import com.lannetor.wnhz.lannetor.service.PublicmApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicmModule_ProvidePublicmModelFactory implements Factory<PublicmModel> {
  private final PublicmModule module;

  /**
   * Looked up inside get() on each call, not at construction.
   */
  private final Provider<PublicmApi> apiProvider;

  public PublicmModule_ProvidePublicmModelFactory(
      PublicmModule module, Provider<PublicmApi> apiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public PublicmModel get() {
    // This works whichever PublicmModule constructor was used, since building the model does not
    // touch the stored views.
    return Preconditions.checkNotNull(
        module.providePublicmModel(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublicmModel> create(
      PublicmModule module, Provider<PublicmApi> apiProvider) {
    return new PublicmModule_ProvidePublicmModelFactory(module, apiProvider);
  }
}
