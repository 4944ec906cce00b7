/*
 * Parsed reply for one page of course ratings. data holds the paging values, an average and a list
 * of ratings, each with a username, star_number, content and addtime.
 */
package com.lannetor.wnhz.lannetor.bean;

import java.util.List;

/**
 * 课程评分列表
 */
public class UserStarScoreBean {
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
        private String is_page;
        private String sum_page;
        private String page;
        /**
         * average is text, for example "4.5", so drawing it as stars needs Float.parseFloat or
         * similar first.
         */
        private String average;
        private List<ListBean> list;

        public String getIs_page() {
            return is_page;
        }

        public String getSum_page() {
            return sum_page;
        }

        public String getPage() {
            return page;
        }

        public String getAverage() {
            return average;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String username;
            /**
             * star_number is text for each rating, so parse it before comparing or summing. No
             * default is set, so it is null when the key is missing.
             */
            private String star_number;
            private String content;
            private String addtime;

            public String getUsername() {
                return username;
            }

            public String getStar_number() {
                return star_number;
            }

            public String getContent() {
                return content;
            }

            public String getAddtime() {
                return addtime;
            }
        }
    }
}
