/*
 * Replaces the process-wide default HTTPS socket factory with one built on a custom trust manager,
 * and keeps the previous default so destroy can put it back. The change affects HttpsURLConnection
 * instances created after init.
 */
package com.alibaba.ailabs.ar.utils;

import android.content.Context;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 测试环境（非online）的识别网关用自签名证书：init时让HTTPS连接接受它，destroy时恢复
 */
public class HttpClientSslHelper {

    private static SSLSocketFactory defaultFactory;

    public static synchronized void init(Context context) {
        // A saved default means init already succeeded, so repeated calls do nothing until destroy
        // clears it.
        if (defaultFactory != null) {
            return;
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, new SecureRandom());
            // The old default is saved just before it is replaced. If anything earlier throws,
            // nothing changes, the error is only logged, and a later init can try again.
            defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            ArLog.e("HttpClientSslHelper", "init failed", e);
        }
    }

    public static synchronized void destroy() {
        // Without a prior successful init, there is nothing to restore.
        if (defaultFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
            defaultFactory = null;
        }
    }
}
