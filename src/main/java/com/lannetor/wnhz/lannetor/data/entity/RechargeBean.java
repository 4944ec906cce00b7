package com.lannetor.wnhz.lannetor.data.entity;

/**
 * 充值或支付订单：订单号和支付渠道的订单信息
 */
public class RechargeBean {
    private String order_no;
    private String ali_info;
    private RinfoBean rinfo;

    public String getOrder_no() {
        return order_no;
    }

    public String getAli_info() {
        return ali_info;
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
