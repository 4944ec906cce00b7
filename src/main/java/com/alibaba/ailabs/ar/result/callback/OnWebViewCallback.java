/*
 * Asks the host to open a page with the given title and url.
 */
package com.alibaba.ailabs.ar.result.callback;

/**
 * 场景里的动作要打开网页
 */
public interface OnWebViewCallback {

    void onWebViewLoad(String title, String url);
}
