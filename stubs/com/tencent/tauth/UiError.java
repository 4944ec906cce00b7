/*
 * Plain stand-in for Tencent QQ's open SDK (com.tencent.tauth; a sign-in and share service, not rebuilt here).
 * The error a QQ request answers with.
 */
package com.tencent.tauth;

public class UiError {

    public String errorMessage;

    /**
     * This stub carries only the message; the QQ SDK's UiError also has errorCode and errorDetail.
     */
    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
