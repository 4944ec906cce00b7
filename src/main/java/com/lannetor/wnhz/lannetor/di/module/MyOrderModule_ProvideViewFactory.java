/*
 * Returns the order screen's View from a MyOrderModule on every get(), throwing a
 * NullPointerException with a message when provideView returns null.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.MyOrderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyOrderModule_ProvideViewFactory implements Factory<MyOrderContract.View> {
  private final MyOrderModule module;

  public MyOrderModule_ProvideViewFactory(MyOrderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyOrderContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyOrderContract.View> create(MyOrderModule module) {
    // Static creation path; each call returns a separate factory over the given module.
    return new MyOrderModule_ProvideViewFactory(module);
  }
}
