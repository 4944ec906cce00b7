/*
 * Injects the course-details presenter into a CatalogFragment. The provider is kept from
 * construction and handed to BaseFragment_MembersInjector.injectMPresenter at each injection, so
 * the inherited mPresenter field is filled.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.ICourseDetailsPresenter;
import com.lannetor.wnhz.lannetor.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogFragment_MembersInjector implements MembersInjector<CatalogFragment> {
  private final Provider<ICourseDetailsPresenter> mPresenterProvider;

  public CatalogFragment_MembersInjector(Provider<ICourseDetailsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CatalogFragment> create(
      Provider<ICourseDetailsPresenter> mPresenterProvider) {
    return new CatalogFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CatalogFragment instance) {
    // A null target is rejected at once with NullPointerException instead of failing inside the
    // delegate.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
