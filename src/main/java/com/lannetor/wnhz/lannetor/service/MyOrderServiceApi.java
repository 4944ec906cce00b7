/*
 * Retrofit interface for the user's orders. Both methods post the caller's field map as a
 * form-encoded body and return an RxJava 1 Observable, which sends the request only when it is
 * subscribed to.
 */
package com.lannetor.wnhz.lannetor.service;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.BaseUnified;
import com.lannetor.wnhz.lannetor.data.entity.MyOrderListBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 我的订单的接口（RxJava1）
 */
public interface MyOrderServiceApi {

    @FormUrlEncoded
    @POST("Order_myOrder")
    Observable<BaseEntity<MyOrderListBean>> getMyOrderList(@FieldMap Map<String, String> map);

    /**
     * Cancellation replies with a plain BaseUnified, not a BaseEntity wrapping a payload, so the
     * caller gets no order data back.
     */
    @FormUrlEncoded
    @POST("Order_cancelOrder")
    Observable<BaseUnified> cancelOrder(@FieldMap Map<String, String> map);
}
