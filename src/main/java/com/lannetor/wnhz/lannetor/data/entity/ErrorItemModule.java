/*
 * Holds one option's text and an integer check state, exposed only through getters.
 */
package com.lannetor.wnhz.lannetor.data.entity;

/**
 * 错题本的一个选项
 */
public class ErrorItemModule {
    private String tName;
    private int checkType;

    public String gettName() {
        return tName;
    }

    public int getCheckType() {
        return checkType;
    }
}
