/*
 * Returns the DetailsView held by a PublicmModule on each get(), rejecting null with a
 * NullPointerException.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.PublicmContart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PublicmModule_ProvideDetailsViewFactory implements Factory<PublicmContart.DetailsView> {
  private final PublicmModule module;

  public PublicmModule_ProvideDetailsViewFactory(PublicmModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PublicmContart.DetailsView get() {
    // A module built with the View constructor has no DetailsView, so this check throws for it on
    // every call.
    return Preconditions.checkNotNull(
        module.provideDetailsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublicmContart.DetailsView> create(PublicmModule module) {
    return new PublicmModule_ProvideDetailsViewFactory(module);
  }
}
