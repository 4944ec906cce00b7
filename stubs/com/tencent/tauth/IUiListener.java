/*
 * Plain stand-in for Tencent QQ's open SDK (com.tencent.tauth; a sign-in and share service, not rebuilt here).
 * The answer of a QQ request.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onCancel();

    void onComplete(Object response);

    void onError(UiError error);
}
