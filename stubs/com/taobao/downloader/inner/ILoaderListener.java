/*
 * Stand-in for the Taobao downloader (com.taobao.downloader), which no registry here serves: a download's callbacks.
 */
package com.taobao.downloader.inner;

public interface ILoaderListener {

    void onStart();

    void onProgress(long offset, long size);

    void onCompleted(boolean success, long size);

    void onPaused(boolean byUser);

    void onCanceled();

    void onError(int code, String error);
}
