/*
 * Checked exception that holds an error code and a display text, both set after construction. The
 * named constants are the codes that ErrorMessageFactory maps to fixed texts.
 */
package com.lannetor.wnhz.lannetor.common.exception;

/**
 * 统一的异常：错误码和要显示的信息
 */
public class BaseException extends Exception {

    /** 数据解析错误 */
    public static final int JSON_ERROR = 3;
    /** 未知错误 */
    public static final int UNKNOWN_ERROR = 4;
    /** 网络连接超时 */
    public static final int SOCKET_TIMEOUT_ERROR = 7;
    /** 网络连接错误（默认） */
    public static final int SOCKET_ERROR = 8;

    /**
     * Defaults to SOCKET_ERROR, so an instance whose code is never set reports a network
     * connection error.
     */
    private int code = SOCKET_ERROR;
    private String displayMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
