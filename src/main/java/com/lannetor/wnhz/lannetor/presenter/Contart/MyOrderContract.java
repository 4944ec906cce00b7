/*
 * Defines a View that supplies token, page and order id. It has one success callback that carries
 * a list and one that carries no data, plus error callbacks.
 */
package com.lannetor.wnhz.lannetor.presenter.Contart;

import com.lannetor.wnhz.lannetor.data.entity.MyOrderListBean;

/**
 * 我的订单
 */
public interface MyOrderContract {

    interface View {

        String getToken();

        String getPage();

        String getOrderId();

        void onSuccess(MyOrderListBean myOrderListBean);

        void onSuccess();

        void onError(String msg);

        void onTokenError(String msg);
    }
}
