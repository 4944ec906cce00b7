/*
 * Holds a public-data presenter that Dagger injects into the package-visible field.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.publicm;

import android.support.v4.app.Fragment;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPublicmPresenter;

import javax.inject.Inject;

/**
 * 公共数据服务列表，依赖注入组件中声明（没有页面打开它）
 */
public class PublicFragment extends Fragment {

    @Inject
    IPublicmPresenter mPresenter;
}
