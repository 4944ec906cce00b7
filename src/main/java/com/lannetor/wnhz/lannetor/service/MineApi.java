/*
 * Retrofit interface with two POST endpoints that return rx.Observable; their paths resolve
 * against the base address of the Retrofit that creates it.
 */
package com.lannetor.wnhz.lannetor.service;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.MineBean;
import com.lannetor.wnhz.lannetor.data.entity.UcenterEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 余额和充值选项的接口（RxJava1）
 */
public interface MineApi {

    /**
     * Form-encoded, so every map entry is sent as a form field.
     */
    @FormUrlEncoded
    @POST("Ucenter_myMoney")
    Observable<MineBean> getUserMoney(@FieldMap Map<String, String> map);

    /**
     * It has no parameters and no form encoding, so the POST is sent with an empty body.
     */
    @POST("Ucenter_rechargeList")
    Observable<BaseEntity<List<UcenterEntity>>> rechargeList();
}
