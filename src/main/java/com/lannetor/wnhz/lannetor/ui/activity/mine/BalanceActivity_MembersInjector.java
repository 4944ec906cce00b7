/*
 * Dagger members injector for BalanceActivity. The injected field is mPresenter, declared in
 * BaseActivity, so after rejecting a null instance injectMembers hands the provider to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMinePersenter;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalanceActivity_MembersInjector implements MembersInjector<BalanceActivity> {
  private final Provider<IMinePersenter> mPresenterProvider;

  public BalanceActivity_MembersInjector(Provider<IMinePersenter> mPresenterProvider) {
    // The assert only takes effect when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BalanceActivity> create(
      Provider<IMinePersenter> mPresenterProvider) {
    return new BalanceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BalanceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
