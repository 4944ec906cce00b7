/*
 * Defines a View that supplies page, type and token for a request and receives either the result
 * or a token error.
 */
package com.lannetor.wnhz.lannetor.presenter.Contart;

import com.lannetor.wnhz.lannetor.data.entity.MyEvaluationBean;
import com.lannetor.wnhz.lannetor.presenter.BaseView;

/**
 * 我的测评
 */
public interface EvaluationContart {

    interface View extends BaseView {

        String getPage();

        String getType();

        String getToken();

        void onTokenError(String msg);

        void onSuccess(MyEvaluationBean myEvaluationBean);
    }
}
