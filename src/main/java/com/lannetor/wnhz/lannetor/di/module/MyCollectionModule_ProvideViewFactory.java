/*
 * Hands out the View stored in a MyCollectionModule; get() delegates to provideView and throws a
 * NullPointerException with a message if the module returns null.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.presenter.Contart.MyCollectionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyCollectionModule_ProvideViewFactory implements Factory<MyCollectionContract.View> {
  private final MyCollectionModule module;

  public MyCollectionModule_ProvideViewFactory(MyCollectionModule module) {
    // This is checked only when assertions are enabled; otherwise a null module shows up as an
    // exception at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public MyCollectionContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyCollectionContract.View> create(MyCollectionModule module) {
    return new MyCollectionModule_ProvideViewFactory(module);
  }
}
