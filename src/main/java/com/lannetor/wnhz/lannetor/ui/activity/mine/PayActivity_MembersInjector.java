/*
 * Dagger members injector for PayActivity. It keeps the presenter provider, rejects a null target,
 * and sets BaseActivity's mPresenter through BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPayPersenter;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayActivity_MembersInjector implements MembersInjector<PayActivity> {
  private final Provider<IPayPersenter> mPresenterProvider;

  public PayActivity_MembersInjector(Provider<IPayPersenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PayActivity> create(
      Provider<IPayPersenter> mPresenterProvider) {
    return new PayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates because the field is declared in BaseActivity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
