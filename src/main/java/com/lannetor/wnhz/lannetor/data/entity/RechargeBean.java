package com.lannetor.wnhz.lannetor.data.entity;

import com.lannetor.wnhz.lannetor.bean.AtOncePayBean;

/**
 * 充值或支付订单：订单号和支付渠道的订单信息（与支付订单的返回是同一份数据）
 */
public class RechargeBean extends AtOncePayBean.DataBean {
}
