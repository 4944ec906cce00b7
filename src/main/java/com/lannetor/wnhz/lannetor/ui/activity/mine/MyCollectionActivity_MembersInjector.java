/*
 * Dagger members injector for MyCollectionActivity. mPresenter is declared in BaseActivity, so
 * after rejecting a null instance with an explicit NullPointerException it delegates to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMyCollectionPersenter;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCollectionActivity_MembersInjector implements MembersInjector<MyCollectionActivity> {
  private final Provider<IMyCollectionPersenter> mPresenterProvider;

  public MyCollectionActivity_MembersInjector(Provider<IMyCollectionPersenter> mPresenterProvider) {
    // The assert only takes effect when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyCollectionActivity> create(
      Provider<IMyCollectionPersenter> mPresenterProvider) {
    return new MyCollectionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyCollectionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
