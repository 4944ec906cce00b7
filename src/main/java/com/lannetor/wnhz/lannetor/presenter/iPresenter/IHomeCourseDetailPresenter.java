/*
 * Holds an untyped model and a HomeContart TeachView through BasePresenter, adding no behavior of
 * its own.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.presenter.Contart.HomeContart;

/**
 * 课程详情页的Presenter类型（页面自己请求数据）
 */
public class IHomeCourseDetailPresenter extends BasePresenter<Object, HomeContart.TeachView> {

    public IHomeCourseDetailPresenter(Object model, HomeContart.TeachView view) {
        super(model, view);
    }
}
