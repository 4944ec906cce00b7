/*
 * Maps a paged list of test records: status and message outside, paging fields and rows inside
 * DataBean. Each row names a test and its lesson, with the last time, the best score and two ids.
 */
package com.lannetor.wnhz.lannetor.data.entity;

import java.util.List;

/**
 * 测试记录
 */
public class MyQuestionBean {
    /**
     * re is a string here, so status checks compare text rather than an int.
     */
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
        /**
         * sum_page, page and is_page are all strings and must be parsed before they are used for
         * paging.
         */
        private String sum_page;
        private String page;
        private String is_page;
        private List<ListBean> list;

        public String getSum_page() {
            return sum_page;
        }

        public String getPage() {
            return page;
        }

        public String getIs_page() {
            return is_page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String lasttime;
            private String test_name;
            private String lesson_name;
            /**
             * max_score is also text and must be parsed before any numeric comparison.
             */
            private String max_score;
            private String test_id;
            private String my_tid;

            public String getLasttime() {
                return lasttime;
            }

            public String getTest_name() {
                return test_name;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public String getMax_score() {
                return max_score;
            }

            public String getTest_id() {
                return test_id;
            }

            public String getMy_tid() {
                return my_tid;
            }
        }
    }
}
