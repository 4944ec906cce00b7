/*
 * tv_url needs Base64Utils.decode before use, and test_time is raw text. PlayerTimeControl holds
 * whole seconds, so 00:01:30 would need converting to 90 before being stored there.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 课程试看视频：tv_url为Base64编码，test_time为试看时长"时:分:秒"
 */
public class CourseVideoBean {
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
        private String tv_url;
        private String test_time;

        public String getTv_url() {
            return tv_url;
        }

        public String getTest_time() {
            return test_time;
        }
    }
}
