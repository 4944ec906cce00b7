/*
 * Lists a lesson's tests, each with an id, a name, a count, a score and is_test, all held as
 * strings.
 */
package com.lannetor.wnhz.lannetor.data.entity;

import java.util.List;

/**
 * 课程的考试
 */
public class TestListEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One test entry. Every value, counts and scores included, is a String, so numeric use needs
     * parsing, and a value is null when its key is absent.
     */
    public static class ListBean {
        private String test_id;
        private String test_name;
        private String test_count;
        private String test_score;
        private String is_test;

        public String getTest_id() {
            return test_id;
        }

        public String getTest_name() {
            return test_name;
        }

        public String getTest_count() {
            return test_count;
        }

        public String getTest_score() {
            return test_score;
        }

        public String getIs_test() {
            return is_test;
        }
    }
}
