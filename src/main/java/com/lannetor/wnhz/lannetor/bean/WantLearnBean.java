/*
 * One result shape shared by several actions: only re and info, with no data payload.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 想学/收藏/点赞的结果
 */
public class WantLearnBean {
    private String re;
    private String info;

    public String getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }
}
