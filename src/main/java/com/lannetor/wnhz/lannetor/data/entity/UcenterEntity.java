/*
 * A recharge option's id and amount, with the amount kept as a string.
 */
package com.lannetor.wnhz.lannetor.data.entity;

/**
 * 充值选项
 */
public class UcenterEntity {
    private String rid;
    private String money;

    public String getRid() {
        return rid;
    }

    public String getMoney() {
        return money;
    }
}
