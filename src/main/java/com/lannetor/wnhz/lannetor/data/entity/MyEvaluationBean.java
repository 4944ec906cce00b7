/*
 * Maps a paged response of tests grouped by lesson. The outer object holds the status and message,
 * DataBean holds the paging fields and the lesson groups, and each group holds its tests.
 */
package com.lannetor.wnhz.lannetor.data.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 我的测评：按课程分组的测试
 */
public class MyEvaluationBean {
    /**
     * The JSON key re is read into reX. Here it is an int, unlike the string re in BaseUnified, so
     * a non-numeric value fails parsing.
     */
    @SerializedName("re")
    private int reX;
    private String info;
    /**
     * The annotation maps the JSON key data onto dataX, which is why the getter is named getDataX.
     */
    @SerializedName("data")
    private DataBean dataX;

    public int getReX() {
        return reX;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getDataX() {
        return dataX;
    }

    public static class DataBean {
        /**
         * The paging values arrive as strings, so any page arithmetic must parse them first.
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
            private String lesson_name;
            private List<TestListBean> test_list;

            public String getLesson_name() {
                return lesson_name;
            }

            public List<TestListBean> getTest_list() {
                return test_list;
            }

            public static class TestListBean {
                private String test_name;
                private String test_id;
                /**
                 * my_tid sits beside test_id, so each entry carries two ids.
                 */
                private String my_tid;

                public String getTest_name() {
                    return test_name;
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
}
