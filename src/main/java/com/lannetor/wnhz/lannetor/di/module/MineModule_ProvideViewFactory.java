/*
 * Returns the View held by a MineModule each time get() is called, throwing a NullPointerException
 * with the given message if that View is null.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.MineContart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineModule_ProvideViewFactory implements Factory<MineContart.View> {
  private final MineModule module;

  public MineModule_ProvideViewFactory(MineModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MineContart.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MineContart.View> create(MineModule module) {
    // Static entry point that wraps the module in a new factory.
    return new MineModule_ProvideViewFactory(module);
  }
}
