/*
 * Maps an error code to a fixed prompt. The four BaseException codes and -1 each have their own
 * text.
 */
package com.lannetor.wnhz.lannetor.common.exception;

import android.content.Context;

/**
 * 错误码对应的提示
 */
public class ErrorMessageFactory {

    public static String create(Context context, int code) {
        switch (code) {
            case BaseException.JSON_ERROR:
                return "数据解析错误";
            case BaseException.UNKNOWN_ERROR:
                return "未知错误";
            case BaseException.SOCKET_TIMEOUT_ERROR:
                return "网络连接超时";
            case BaseException.SOCKET_ERROR:
                return "网络连接错误";
            case -1:
                return "登录已过期，请重新登录";
            default:
                // Other codes split at 400: 500 gives the server error text, while 0 or 1 gives
                // the request failed text.
                return code >= 400 ? "服务器错误" : "请求失败";
        }
    }
}
