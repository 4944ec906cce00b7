/*
 * Activity that holds only an injected presenter field and has no lifecycle code;
 * DataSerciceDetails_MembersInjector fills mPresenter.
 */
package com.lannetor.wnhz.lannetor.ui.activity.dataservice;

import android.support.v7.app.AppCompatActivity;

import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPublicmDetailsPresenter;

import javax.inject.Inject;

/**
 * 公共数据服务详情，依赖注入组件中声明（没有页面打开它）
 */
public class DataSerciceDetails extends AppCompatActivity {

    @Inject
    IPublicmDetailsPresenter mPresenter;
}
