/*
 * Immutable holder for the pay request values. The fields are package-private, so
 * WeiXinUtils.wxPay can read them directly, and it turns timestamp into text there.
 */
package com.lannetor.wnhz.lannetor.common.login.Wx;

/**
 * 微信支付的参数
 */
public class WeiXinPayBean {

    final String appid;
    final String noncestr;
    final String packageName;
    final String partnerid;
    final String prepayid;
    final int timestamp;
    final String sign;

    public WeiXinPayBean(String appid, String noncestr, String packageName, String partnerid, String prepayid,
                         int timestamp, String sign) {
        this.appid = appid;
        this.noncestr = noncestr;
        this.packageName = packageName;
        this.partnerid = partnerid;
        this.prepayid = prepayid;
        this.timestamp = timestamp;
        this.sign = sign;
    }
}
