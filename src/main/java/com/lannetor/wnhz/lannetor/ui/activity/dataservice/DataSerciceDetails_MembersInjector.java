/*
 * Dagger members injector that sets DataSerciceDetails.mPresenter from a provider. The field is
 * package-private, so this class sits in the same package in order to reach it.
 */
package com.lannetor.wnhz.lannetor.ui.activity.dataservice;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPublicmDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataSerciceDetails_MembersInjector implements MembersInjector<DataSerciceDetails> {
  private final Provider<IPublicmDetailsPresenter> mPresenterProvider;

  public DataSerciceDetails_MembersInjector(Provider<IPublicmDetailsPresenter> mPresenterProvider) {
    // An assert only checks when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DataSerciceDetails> create(Provider<IPublicmDetailsPresenter> mPresenterProvider) {
    return new DataSerciceDetails_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DataSerciceDetails instance) {
    // A null target is rejected with an explicit message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant that skips the null check, so a null instance ends in a bare
   * NullPointerException. Each call asks the provider again for a presenter.
   */
  public static void injectMPresenter(DataSerciceDetails instance, Provider<IPublicmDetailsPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
