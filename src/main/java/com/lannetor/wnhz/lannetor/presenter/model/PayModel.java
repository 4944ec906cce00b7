/*
 * Forwards recharge and payment requests to PayApi. Both return an Observable of
 * BaseEntity<RechargeBean>, so one success callback taking a RechargeBean can handle either.
 */
package com.lannetor.wnhz.lannetor.presenter.model;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.RechargeBean;
import com.lannetor.wnhz.lannetor.service.PayApi;

import java.util.Map;

import rx.Observable;

/**
 * 充值和渠道支付的数据
 */
public class PayModel {

    private final PayApi api;

    public PayModel(PayApi api) {
        this.api = api;
    }

    public Observable<BaseEntity<RechargeBean>> rechargeApi(Map<String, String> map) {
        return api.recharge(map);
    }

    public Observable<BaseEntity<RechargeBean>> payApi(Map<String, String> map) {
        return api.pay(map);
    }
}
