/*
 * Stores a presenter's model and view, which subclasses read through the protected fields.
 */
package com.lannetor.wnhz.lannetor.presenter;

/**
 * MVP中Presenter的基类：持有Model和View
 */
public class BasePresenter<M, V> {

    protected M mModel;
    protected V mView;

    public BasePresenter(M mModel, V mView) {
        this.mModel = mModel;
        this.mView = mView;
    }
}
