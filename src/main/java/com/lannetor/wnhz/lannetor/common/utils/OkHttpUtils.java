/*
 * Provides one lazily built, shared client whose single application interceptor first rewrites the
 * request address and then fully buffers the response body. getOkHttpClient builds it on the first
 * call while holding the class lock, so concurrent first callers still share one instance.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 全局唯一的OkHttpClient。系统属性lannetor.api设置了服务器地址（如http://127.0.0.1:8080）时，
 * 每个请求的协议、主机和端口都改为这个地址。响应体在请求线程读完，回调到主线程解析时不再碰网络。
 */
public class OkHttpUtils {

    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> readBody(chain.proceed(redirect(chain.request()))))
                    .build();
        }
        return okHttpClient;
    }

    private static Response readBody(Response response) throws IOException {
        ResponseBody body = response.body();
        // Reading all the bytes here uses up the network body; the replacement body keeps them in
        // memory with the same content type.
        return response.newBuilder().body(ResponseBody.create(body.contentType(), body.bytes())).build();
    }

    private static Request redirect(Request request) {
        // The property is read on every request, so changing it later affects the calls that
        // follow.
        String api = System.getProperty("lannetor.api");
        HttpUrl base = api == null ? null : HttpUrl.parse(api);
        // An unset or unparsable property leaves the request untouched.
        if (base == null) {
            return request;
        }
        // Only scheme, host and port change, so a request for path /Api/Api/Login_login keeps that
        // path and its query but goes to the property's host and port.
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return request.newBuilder().url(url).build();
    }
}
