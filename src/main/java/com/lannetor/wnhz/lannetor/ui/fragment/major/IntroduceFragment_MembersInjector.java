/*
 * Injects the course-details presenter into an IntroduceFragment. The provider is kept from
 * construction and handed to BaseFragment_MembersInjector.injectMPresenter at each injection, so
 * the inherited mPresenter field is filled.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.ICourseDetailsPresenter;
import com.lannetor.wnhz.lannetor.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroduceFragment_MembersInjector implements MembersInjector<IntroduceFragment> {
  private final Provider<ICourseDetailsPresenter> mPresenterProvider;

  public IntroduceFragment_MembersInjector(Provider<ICourseDetailsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IntroduceFragment> create(
      Provider<ICourseDetailsPresenter> mPresenterProvider) {
    return new IntroduceFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IntroduceFragment instance) {
    // A null target is rejected at once with NullPointerException instead of failing inside the
    // delegate.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
