/*
 * Parsed reply that lists the subsections of one chapter. data is a list, and each entry has an
 * nid, an n_name, an encoded tv_url, a test_time and is_collect. tv_url needs Base64Utils.decode
 * before playback.
 */
package com.lannetor.wnhz.lannetor.bean;

import java.util.List;

/**
 * 一章的小节：tv_url为Base64编码，test_time为试看时长
 */
public class LessonSmallSectionBean {
    private String re;
    private String info;
    private List<DataBean> data;

    public String getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nid;
        private String n_name;
        private String tv_url;
        private String test_time;
        private String is_collect;

        public String getNid() {
            return nid;
        }

        public String getN_name() {
            return n_name;
        }

        public String getTv_url() {
            return tv_url;
        }

        public String getTest_time() {
            return test_time;
        }

        public String getIs_collect() {
            return is_collect;
        }

        /**
         * is_collect is the only writable field, so an entry's collected state can be changed in
         * place while the rest stays as parsed.
         */
        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }
    }
}
