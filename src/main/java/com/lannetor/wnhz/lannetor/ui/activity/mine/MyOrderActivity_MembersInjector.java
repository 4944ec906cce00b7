/*
 * Dagger members injector for MyOrderActivity. After refusing a null instance, it sets the
 * inherited BaseActivity.mPresenter through BaseActivity_MembersInjector, using the provider it
 * was given at creation.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMyOrderPresenter;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyOrderActivity_MembersInjector implements MembersInjector<MyOrderActivity> {
  private final Provider<IMyOrderPresenter> mPresenterProvider;

  public MyOrderActivity_MembersInjector(Provider<IMyOrderPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyOrderActivity> create(
      Provider<IMyOrderPresenter> mPresenterProvider) {
    return new MyOrderActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so the provider's scope decides whether the
    // presenter is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
