/*
 * Parsed reply for the search page. search_hot is a plain list of strings, while my_search wraps
 * each past query in an object with a content field. The two lists are therefore read differently:
 * a hot entry is the string itself, and a history entry needs getContent().
 */
package com.lannetor.wnhz.lannetor.bean;

import java.util.List;

/**
 * 热门搜索和我的搜索历史
 */
public class HotHistorySearchBean {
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
        private List<String> search_hot;
        private List<MySearchBean> my_search;

        public List<String> getSearch_hot() {
            return search_hot;
        }

        public List<MySearchBean> getMy_search() {
            return my_search;
        }

        public static class MySearchBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
