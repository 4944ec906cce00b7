/*
 * Parsed reply for one page of the course list. data holds is_page, page and a list of course
 * cards, each with a lid, picture, title, view count, star value and price.
 */
package com.lannetor.wnhz.lannetor.bean;

import java.util.List;

/**
 * 课程列表
 */
public class LessonListBean {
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
         * Paging here has no sum_page, unlike the comment and rating replies, and both is_page and
         * page are text.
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
            private String lid;
            private String pic;
            private String title;
            private String views;
            private String star;
            /**
             * views, star and price are kept as received text, so sorting or summing them needs
             * parsing first, for example price to a double.
             */
            private String price;

            public String getLid() {
                return lid;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getViews() {
                return views;
            }

            public String getStar() {
                return star;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
