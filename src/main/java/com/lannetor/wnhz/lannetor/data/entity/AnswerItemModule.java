/*
 * Holds one option's text and its selection flag, which can only be read through the getters.
 */
package com.lannetor.wnhz.lannetor.data.entity;

/**
 * 测验的一个选项
 */
public class AnswerItemModule {
    private String tName;
    private boolean chcek;

    public String gettName() {
        return tName;
    }

    public boolean isChcek() {
        return chcek;
    }
}
