package com.lannetor.wnhz.lannetor.service;

import com.lannetor.wnhz.lannetor.data.entity.MyEvaluationBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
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
}
