/*
 * data wraps a single describe text. When the reply has no data object, getData returns null, so
 * check it before calling getDescribe.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 系统消息详情
 */
public class MessageDetailBean {
    private String re;
    private String info;
    private DataBean data;

    public String getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String describe;

        public String getDescribe() {
            return describe;
        }
    }
}
