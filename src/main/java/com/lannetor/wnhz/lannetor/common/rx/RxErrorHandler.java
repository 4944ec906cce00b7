/*
 * Converts any throwable from an RxJava request into a BaseException, choosing its code from the
 * throwable's type and its display text from ErrorMessageFactory with the stored Context. Callers
 * first call handleError, then can pass its result to showErrorMessage, which shows that text as a
 * long Toast.
 */
package com.lannetor.wnhz.lannetor.common.rx;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.lannetor.wnhz.lannetor.common.exception.ApiException;
import com.lannetor.wnhz.lannetor.common.exception.BaseException;
import com.lannetor.wnhz.lannetor.common.exception.ErrorMessageFactory;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 功能：RxJava通过RxErrorHandler来管理和处理出现的异常
 */

public class RxErrorHandler {

    private Context mContext;

    /**
     * The Context is kept for the whole object's life, because both the message lookup and the
     * Toast need it.
     */
    public RxErrorHandler(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 异常处理具体实现
     *
     * @param throwable 异常
     */
    public BaseException handleError(Throwable throwable) {
        BaseException baseException = new BaseException();
        if (throwable instanceof ApiException) {
            baseException.setCode(((ApiException) throwable).getCode());
        } else if (throwable instanceof JsonParseException) {
            baseException.setCode(BaseException.JSON_ERROR);
        } else if (throwable instanceof HttpException) {
            // The HTTP status is copied unchanged, so a 404 response yields code 404.
            baseException.setCode(((HttpException) throwable).code());
        } else if (throwable instanceof SocketTimeoutException) {
            baseException.setCode(BaseException.SOCKET_TIMEOUT_ERROR);
        } else if (throwable instanceof SocketException) {
            // 保留默认错误码
        } else {
            baseException.setCode(BaseException.UNKNOWN_ERROR);
        }
        // This runs after every branch, so even the SocketException case, which keeps the
        // constructor's code, gets a message.
        baseException.setDisplayMessage(ErrorMessageFactory.create(mContext, baseException.getCode()));
        return baseException;
    }

    /**
     * 显示错误信息
     */
    public void showErrorMessage(BaseException baseException) {
        Toast.makeText(mContext, baseException.getDisplayMessage(), Toast.LENGTH_LONG).show();
    }

}
