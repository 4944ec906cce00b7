/*
 * Turns a base URL into an ApiService proxy whose calls go through the OkHttpUtils client, decode
 * JSON with Gson and return RxJava2 types.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import com.lannetor.wnhz.lannetor.service.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit + RxJava2的请求入口
 */
public class HttpClientUtils {

    /**
     * Each call builds a new Retrofit, and Retrofit rejects a base URL whose path does not end in
     * a slash.
     */
    public static ApiService getHttpUrl(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpUtils.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
