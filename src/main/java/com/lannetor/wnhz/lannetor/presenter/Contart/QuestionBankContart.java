/*
 * Defines a View that supplies page and token for a request and receives a MyQuestionBean or a
 * token error, along with BaseView's hooks.
 */
package com.lannetor.wnhz.lannetor.presenter.Contart;

import com.lannetor.wnhz.lannetor.data.entity.MyQuestionBean;
import com.lannetor.wnhz.lannetor.presenter.BaseView;

/**
 * 测试记录
 */
public interface QuestionBankContart {

    interface View extends BaseView {

        String getPage();

        String getToken();

        void onTokenError(String msg);

        void onSuccess(MyQuestionBean myEvaluationBean);
    }
}
