/*
 * Order submission reply. Unlike the other replies, re is an int, so it is compared as a number.
 * data carries the new order's id, number and total fee; order_no needs Base64Utils.decode, and
 * total_fee stays text.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 提交订单的结果：order_no为Base64编码
 */
public class OrderSubmitOutBean {
    private int re;
    private String info;
    private DataBean data;

    public int getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String order_no;
        private String total_fee;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getTotal_fee() {
            return total_fee;
        }
    }
}
