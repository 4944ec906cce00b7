/*
 * Subscriber that adds start, completion and error hooks for a progress dialog, all gated by
 * isShowProgressDialog.
 */
package com.lannetor.wnhz.lannetor.common.rx.subscriber;

import android.content.Context;

public abstract class ProgressDialogSubcriber<T> extends ErrorHandlerSubscriber<T> {

    public ProgressDialogSubcriber(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        if (isShowProgressDialog()) {//可以添加显示进度条的代码
        }
    }

    @Override
    public void onCompleted() {
        if (isShowProgressDialog()) {//可以添加隐藏进度条的代码
        }
    }

    @Override
    public void onError(Throwable e) {
        // The parent's error handling runs before the hide hook.
        super.onError(e);
        if (isShowProgressDialog()) {//可以添加隐藏进度条的代码
        }
    }

    /**
     * 是否显示进度条
     */
    protected boolean isShowProgressDialog() {
        // Subclasses return false to skip all three hooks.
        return true;
    }
}
