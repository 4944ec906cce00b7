/*
 * Declares a View that adds nothing to BaseView.
 */
package com.lannetor.wnhz.lannetor.presenter.Contart;

import com.lannetor.wnhz.lannetor.presenter.BaseView;

/**
 * 课程详情页
 */
public interface HomeContart {

    interface TeachView extends BaseView {
    }
}
