package com.lannetor.wnhz.lannetor.service;

import com.lannetor.wnhz.lannetor.bean.AtOncePayBean;
import com.lannetor.wnhz.lannetor.bean.OrderSubmitOutBean;
import com.lannetor.wnhz.lannetor.data.entity.MyEvaluationBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * HttpClientUtils的接口（RxJava2）
 */
public interface ApiService {

    /** 我的测评 */
    @FormUrlEncoded
    @POST("Test_myEvaluation")
    Observable<MyEvaluationBean> getMyTestList(@Field("token") String token, @Field("page") String page);

    /** 提交订单 */
    @FormUrlEncoded
    @POST("Order_submitOrder")
    Observable<OrderSubmitOutBean> submitOutOrder(@FieldMap Map<String, String> map);

    /** 是否设置了支付密码（data.is_set为"1"时还没有设置） */
    @FormUrlEncoded
    @POST("Ucenter_isSetPayPwd")
    Observable<AtOncePayBean> submitSetMoney(@Field("token") String token);

    /** 支付订单 */
    @FormUrlEncoded
    @POST("Order_payOrder")
    Observable<AtOncePayBean> submitPayOrder(@FieldMap Map<String, String> map);
}
