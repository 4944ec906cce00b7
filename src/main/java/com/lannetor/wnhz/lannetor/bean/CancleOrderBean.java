/*
 * Carries only re and info, with no data payload to read.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 只有结果的返回
 */
public class CancleOrderBean {
    private String re;
    private String info;

    public String getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }
}
