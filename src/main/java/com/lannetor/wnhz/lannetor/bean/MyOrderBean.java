/*
 * Parsed reply for one page of the user's orders. Each order in data's list has its id, number,
 * time, status, goods name and picture, aging_time, total_fee, star, have_file and otherList.
 * Every scalar value is a string as received, so any numeric or boolean use starts with parsing.
 */
package com.lannetor.wnhz.lannetor.bean;

import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderBean {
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
         * is_page is the only paging value here, with no page or sum_page field.
         */
        private String is_page;
        private List<ListBean> list;

        public String getIs_page() {
            return is_page;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * total_fee and star are text, so showing them as money or stars needs parsing, and
         * order_status can only be compared as text unless it is parsed.
         */
        public static class ListBean {
            private String order_id;
            private String order_no;
            private String order_time;
            private String order_status;
            private String goods_name;
            private String goods_pic;
            private String aging_time;
            private String total_fee;
            private String star;
            private String have_file;
            /**
             * otherList holds further items on the same order, each with only a picture and a
             * data_id. No default is set, so it is null when the reply has no such key.
             */
            private List<OtherListBean> otherList;

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getOrder_time() {
                return order_time;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getAging_time() {
                return aging_time;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public String getStar() {
                return star;
            }

            /**
             * have_file is kept as text, and nothing here turns it into a boolean.
             */
            public String getHave_file() {
                return have_file;
            }

            public List<OtherListBean> getOtherList() {
                return otherList;
            }

            public static class OtherListBean {
                private String goods_pic;
                private String data_id;

                public String getGoods_pic() {
                    return goods_pic;
                }

                public String getData_id() {
                    return data_id;
                }
            }
        }
    }
}
