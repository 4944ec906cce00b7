/*
 * Retrofit interface for moving money. Recharge and order payment post form fields to separate
 * endpoints but share the reply type BaseEntity<RechargeBean>, so one success handler can read
 * either reply.
 */
package com.lannetor.wnhz.lannetor.service;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.RechargeBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 充值和渠道支付的接口（RxJava1）
 */
public interface PayApi {

    @FormUrlEncoded
    @POST("Ucenter_recharge")
    Observable<BaseEntity<RechargeBean>> recharge(@FieldMap Map<String, String> map);

    /**
     * The reply type matches recharge, so a view that handles a RechargeBean can treat paying an
     * order and topping up the same way.
     */
    @FormUrlEncoded
    @POST("Order_payOrder")
    Observable<BaseEntity<RechargeBean>> pay(@FieldMap Map<String, String> map);
}
