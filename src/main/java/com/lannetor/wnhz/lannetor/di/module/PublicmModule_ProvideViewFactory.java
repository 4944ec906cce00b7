/*
 * Returns the View held by a PublicmModule on each get(), rejecting null with a
 * NullPointerException.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.PublicmContart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PublicmModule_ProvideViewFactory implements Factory<PublicmContart.View> {
  private final PublicmModule module;

  public PublicmModule_ProvideViewFactory(PublicmModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PublicmContart.View get() {
    // A module built with the DetailsView constructor leaves View null, so this check throws for
    // it.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublicmContart.View> create(PublicmModule module) {
    return new PublicmModule_ProvideViewFactory(module);
  }
}
