/*
 * Returns the payment View from a PayModule on every get(), throwing a NullPointerException with a
 * message when provideView returns null.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.PayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayModule_ProvideViewFactory implements Factory<PayContract.View> {
  private final PayModule module;

  public PayModule_ProvideViewFactory(PayModule module) {
    // The assert only runs when assertions are enabled; otherwise a null module shows up as an
    // exception on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public PayContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PayContract.View> create(PayModule module) {
    return new PayModule_ProvideViewFactory(module);
  }
}
