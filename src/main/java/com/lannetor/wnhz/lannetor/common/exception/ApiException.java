/*
 * Unchecked, so it needs no throws clause. code keeps the server's error number beside the
 * message.
 */
package com.lannetor.wnhz.lannetor.common.exception;

/**
 * 服务器返回的错误
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
