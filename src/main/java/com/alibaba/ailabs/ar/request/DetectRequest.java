/*
 * Builds and sends one signed detection request. doPost gathers fixed protocol parameters, a
 * timestamp and the optional cached_targets into a name-sorted map, then signs that map with sign.
 * It sends every parameter in the URL query and img_data as the only multipart file part. Key,
 * secret and gateway come from the TopCommonHelper singleton. Callers set the two public fields
 * before calling doPost.
 */
package com.alibaba.ailabs.ar.request;

import com.alibaba.ailabs.ar.utils.ArLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * 云端识别请求：把一帧图片（JPEG）和本地已缓存的目标发到当前环境的TOP网关，
 * 参数按TOP的md5方式用key和secret签名；返回应答内容，失败时为""。
 */
public class DetectRequest {

    private static final String TAG = "DetectRequest";
    /**
     * Value of the method parameter; like every other parameter, it is part of the signed text.
     */
    private static final String METHOD = "alibaba.ailabs.ar.detect";

    /**
     * JPEG bytes for the file part; null is sent as an empty part rather than causing a failure.
     */
    public byte[] img_data;
    /**
     * Optional; when null it is left out of both the query and the signature.
     */
    public String cached_targets;

    public String doPost() {
        TopCommonHelper helper = TopCommonHelper.getInstance();
        // TreeMap keeps names in ascending order, which sign relies on; it also fixes the order of
        // the query string.
        Map<String, String> params = new TreeMap<>();
        params.put("method", METHOD);
        params.put("app_key", helper.getTopKey());
        SimpleDateFormat timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The timestamp is always formatted in GMT+8, whatever the device time zone is.
        timestamp.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        params.put("timestamp", timestamp.format(new Date()));
        params.put("format", "json");
        params.put("v", "2.0");
        params.put("sign_method", "md5");
        if (cached_targets != null) {
            params.put("cached_targets", cached_targets);
        }
        // Added last, so the signature covers every other parameter but not itself.
        params.put("sign", sign(params, helper.getTopSecret()));
        String boundary = "----ArDetect" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // All parameters, the signature included, travel URL-encoded in the query string;
                // the body carries only the image.
                query.append(query.length() == 0 ? "?" : "&").append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(helper.getGateway() + query).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"img_data\"; filename=\"frame.jpg\"\r\n");
                out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
                out.write(img_data == null ? new byte[0] : img_data);
                // The try block closes the stream before the response code is read.
                out.writeBytes("\r\n--" + boundary + "--\r\n");
            }
            // Any status other than 200 yields "" without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns 0 or -1, collecting the whole body before decoding it
                // as UTF-8.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            ArLog.e(TAG, "doPost failed", e);
            return "";
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a bad status.
                connection.disconnect();
            }
        }
    }

    /** TOP的md5签名：secret + 按名字排序的名字和值 + secret，大写十六进制 */
    static String sign(Map<String, String> sortedParams, String secret) {
        // The text is the secret, then each name and value in map order, then the secret again;
        // for {a=1, b=2} and secret s it is sa1b2s.
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> param : sortedParams.entrySet()) {
            text.append(param.getKey()).append(param.getValue());
        }
        text.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                // Each digest byte becomes two uppercase hex digits, so the result is 32
                // characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest or the encoding are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
