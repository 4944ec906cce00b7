/*
 * A generic response wrapper: a status code, a message, and a payload whose type T each endpoint
 * chooses.
 */
package com.lannetor.wnhz.lannetor.data.entity;

/**
 * 接口统一的返回：re 1成功 0失败 -1登录过期
 */
public class BaseEntity<T> {

    private int re;
    private String info;
    private T data;

    public int getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
