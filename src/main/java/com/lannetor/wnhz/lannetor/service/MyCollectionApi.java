/*
 * Retrofit interface that posts the caller's field map as a form-encoded body to
 * Ucenter_myCollection and returns the parsed MyCollection as an RxJava 1 Observable.
 */
package com.lannetor.wnhz.lannetor.service;

import com.lannetor.wnhz.lannetor.data.entity.MyCollection;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 我的收藏的接口（RxJava1）
 */
public interface MyCollectionApi {

    @FormUrlEncoded
    @POST("Ucenter_myCollection")
    Observable<MyCollection> getCollectionList(@FieldMap Map<String, String> map);
}
