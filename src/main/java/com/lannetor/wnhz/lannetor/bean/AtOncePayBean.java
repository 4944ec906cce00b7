/*
 * A response holder with private fields and only getters, so values can arrive only through
 * reflection-based parsing that maps payload keys to these exact field names. The top level holds
 * re and info, data holds order_no, ali_info, is_set and rinfo, and rinfo holds six string fields.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 支付订单或查询是否设置了支付密码的结果
 */
public class AtOncePayBean {
    /**
     * If the key is absent from the payload, re stays 0, and getRe cannot tell that apart from a
     * real 0.
     */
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

    /**
     * A given response need not carry every field. Getters return null for keys that were absent.
     */
    public static class DataBean {
        private String order_no;
        private String ali_info;
        private String is_set;
        private RinfoBean rinfo;

        public String getOrder_no() {
            return order_no;
        }

        public String getAli_info() {
            return ali_info;
        }

        public String getIs_set() {
            return is_set;
        }

        public RinfoBean getRinfo() {
            return rinfo;
        }

        public static class RinfoBean {
            private String appid;
            private String noncestr;
            private String partnerid;
            private String prepayid;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
