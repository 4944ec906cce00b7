/*
 * Injects an IPublicmPresenter into PublicFragment's mPresenter field. It does this either through
 * an instance that holds the provider or through the static helper.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.publicm;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPublicmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicFragment_MembersInjector implements MembersInjector<PublicFragment> {
  private final Provider<IPublicmPresenter> mPresenterProvider;

  public PublicFragment_MembersInjector(Provider<IPublicmPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PublicFragment> create(Provider<IPublicmPresenter> mPresenterProvider) {
    return new PublicFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PublicFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again. Whether this returns a fresh presenter depends on how the
    // provider is bound.
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Skips the null check that injectMembers does, so a null instance throws NullPointerException
   * on the assignment.
   */
  public static void injectMPresenter(PublicFragment instance, Provider<IPublicmPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
