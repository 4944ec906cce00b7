/*
 * Forwards order-list and cancel requests to MyOrderServiceApi and returns their Observables
 * unchanged.
 */
package com.lannetor.wnhz.lannetor.presenter.model;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.BaseUnified;
import com.lannetor.wnhz.lannetor.data.entity.MyOrderListBean;
import com.lannetor.wnhz.lannetor.service.MyOrderServiceApi;

import java.util.Map;

import rx.Observable;

/**
 * 我的订单的数据
 */
public class MyOrderModel {

    private final MyOrderServiceApi api;

    public MyOrderModel(MyOrderServiceApi api) {
        this.api = api;
    }

    public Observable<BaseEntity<MyOrderListBean>> getMyOrderList(Map<String, String> map) {
        return api.getMyOrderList(map);
    }

    public Observable<BaseUnified> cancelOrder(Map<String, String> map) {
        // Cancelling returns an Observable of BaseUnified, while the list call returns
        // BaseEntity<MyOrderListBean>.
        return api.cancelOrder(map);
    }
}
