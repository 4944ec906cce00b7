/*
 * Holds an untyped model and an EvaluationContart View through BasePresenter, adding no behavior
 * of its own.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.presenter.Contart.EvaluationContart;

/**
 * 我的测评和测试记录的Presenter类型（两个页面自己请求数据）
 */
public class IEvaluationPersenter extends BasePresenter<Object, EvaluationContart.View> {

    public IEvaluationPersenter(Object model, EvaluationContart.View view) {
        super(model, view);
    }
}
