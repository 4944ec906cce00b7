/*
 * Dagger module supplying the app-wide networking objects: the shared client, one Retrofit built
 * on it, and one service proxy per API interface created from that Retrofit. Every provider is
 * @Singleton, so within the component that holds this module each object is built once and reused.
 */
package com.lannetor.wnhz.lannetor.di.module;

import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.service.PublicmApi;
import com.lannetor.wnhz.lannetor.service.MyCollectionApi;
import com.lannetor.wnhz.lannetor.service.CourseDetailsApi;
import com.lannetor.wnhz.lannetor.service.MineApi;
import com.lannetor.wnhz.lannetor.service.PayApi;
import com.lannetor.wnhz.lannetor.service.MyOrderServiceApi;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全局的网络对象：OkHttpClient和RxJava1的Retrofit
 */
@Module
public class ApplicationModule {

    private static final String BASE_URL = "https://api.shop.example/Api/Api/";

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        // Returns the same static client that activities call directly, so injected services and
        // hand-built requests share the same interceptor.
        return OkHttpUtils.getOkHttpClient();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient client) {
        // Gson turns JSON responses into the bean types, and the RxJava1 adapter lets interface
        // methods return rx.Observable.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public MyOrderServiceApi provideMyOrderApi(Retrofit retrofit) {
        // Each create call returns a proxy whose methods become HTTP calls on the shared client;
        // the other providers below follow the same pattern.
        return retrofit.create(MyOrderServiceApi.class);
    }

    @Provides
    @Singleton
    public MineApi provideMineApi(Retrofit retrofit) {
        return retrofit.create(MineApi.class);
    }

    @Provides
    @Singleton
    public PayApi providePayApi(Retrofit retrofit) {
        return retrofit.create(PayApi.class);
    }

    @Provides
    @Singleton
    public CourseDetailsApi provideCourseDetailsApi(Retrofit retrofit) {
        return retrofit.create(CourseDetailsApi.class);
    }

    @Provides
    @Singleton
    public MyCollectionApi provideMyCollectionApi(Retrofit retrofit) {
        return retrofit.create(MyCollectionApi.class);
    }

    @Provides
    @Singleton
    public PublicmApi providePublicmApi(Retrofit retrofit) {
        return retrofit.create(PublicmApi.class);
    }
}
