/*
 * Base subscriber for streams whose errors become user-facing prompts. The constructor creates an
 * RxErrorHandler for the given context. onError converts any throwable into a BaseException with
 * that handler, then shows its message.
 */
package com.lannetor.wnhz.lannetor.common.rx.subscriber;

import android.content.Context;

import com.lannetor.wnhz.lannetor.common.exception.BaseException;
import com.lannetor.wnhz.lannetor.common.rx.RxErrorHandler;

/**
 * 出错时把异常交给RxErrorHandler，显示对应的提示
 */
public abstract class ErrorHandlerSubscriber<T> extends DefualtSubscriber<T> {

    protected RxErrorHandler mErrorHandler;

    public ErrorHandlerSubscriber(Context context) {
        mErrorHandler = new RxErrorHandler(context);
    }

    @Override
    public void onError(Throwable e) {
        BaseException baseException = mErrorHandler.handleError(e);
        mErrorHandler.showErrorMessage(baseException);
    }
}
