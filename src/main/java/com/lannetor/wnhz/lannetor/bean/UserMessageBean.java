/*
 * Parsed reply for one page of system messages. data holds is_page, page and a list of messages,
 * each with an id, title, describe, status and send_time.
 */
package com.lannetor.wnhz.lannetor.bean;

import java.util.List;

/**
 * 系统消息列表
 */
public class UserMessageBean {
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
         * Only is_page and page are given, with no sum_page, and both are text.
         */
        private String is_page;
        private String page;
        private List<ListBean> list;

        public String getIs_page() {
            return is_page;
        }

        public String getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String describe;
            /**
             * status and send_time are raw strings, so any check on status or any formatting of
             * send_time works on text unless it is parsed first.
             */
            private String status;
            private String send_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getStatus() {
                return status;
            }

            public String getSend_time() {
                return send_time;
            }
        }
    }
}
