/*
 * Fills a TestFragment's dependencies from a presenter Provider: create or the constructor keeps
 * the provider, and injectMembers rejects a null fragment with NullPointerException, then hands
 * the fragment and provider to BaseFragment_MembersInjector.injectMPresenter, so the presenter is
 * set through BaseFragment's own injector.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.ICourseDetailsPresenter;
import com.lannetor.wnhz.lannetor.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestFragment_MembersInjector implements MembersInjector<TestFragment> {
  private final Provider<ICourseDetailsPresenter> mPresenterProvider;

  public TestFragment_MembersInjector(Provider<ICourseDetailsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TestFragment> create(
      Provider<ICourseDetailsPresenter> mPresenterProvider) {
    return new TestFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TestFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
