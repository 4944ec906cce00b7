/*
 * Holds a status and a message with no payload, and keeps the status as text.
 */
package com.lannetor.wnhz.lannetor.data.entity;

/**
 * 只有结果的返回，re为字符串
 */
public class BaseUnified {

    private String re;
    private String info;

    public String getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }
}
