/*
 * Carries a status, a message and the balance as a string, all in one flat object instead of
 * BaseEntity.
 */
package com.lannetor.wnhz.lannetor.data.entity;

/**
 * 我的余额（data为余额）
 */
public class MineBean {
    private String re;
    private String info;
    private String data;

    public String getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }

    public String getData() {
        return data;
    }
}
