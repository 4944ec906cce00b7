package com.lannetor.wnhz.lannetor.data.entity;

import com.lannetor.wnhz.lannetor.bean.MyOrderBean;

/**
 * 我的订单列表（与MyOrderBean.DataBean是同一份数据，ListBean是同一个行类型）
 */
public class MyOrderListBean extends MyOrderBean.DataBean {
}
