/*
 * Parsed reply for one page of course comments. data holds the paging values and a list of
 * comments. Each comment carries its author, picture, text, time and two recommendation fields,
 * plus slist, a nested list of replies that keep only a username and content. Every value arrives
 * as a string.
 */
package com.lannetor.wnhz.lannetor.bean;

import java.util.List;

/**
 * 课程评论列表
 */
public class CourseDetailCommentBean {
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
         * All three paging values are text, so page arithmetic needs them parsed to numbers first,
         * such as checking whether page is below sum_page.
         */
        private String is_page;
        private String sum_page;
        private String page;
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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String head_img;
            private String username;
            private String content;
            private String addtime;
            /**
             * recommed and is_recommed are separate strings kept as received, and nothing here
             * ties one to the other.
             */
            private String recommed;
            private String is_recommed;
            private List<SlistBean> slist;

            public String getId() {
                return id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getUsername() {
                return username;
            }

            public String getContent() {
                return content;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getRecommed() {
                return recommed;
            }

            public String getIs_recommed() {
                return is_recommed;
            }

            public List<SlistBean> getSlist() {
                return slist;
            }

            /**
             * Replies have no id or time of their own, so they can only be placed under their
             * parent comment.
             */
            public static class SlistBean {
                private String username;
                private String content;

                public String getUsername() {
                    return username;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
