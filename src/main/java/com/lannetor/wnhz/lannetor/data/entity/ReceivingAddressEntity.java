/*
 * One delivery address, held entirely as strings: an id, the recipient, a phone number, the region
 * fields, a detailed place and a default marker.
 */
package com.lannetor.wnhz.lannetor.data.entity;

import java.io.Serializable;

/**
 * 收货地址（moren为"2"时是默认地址）
 */
public class ReceivingAddressEntity implements Serializable {
    /**
     * Being Serializable lets a whole address travel as an Intent or Bundle extra. Every field is
     * a String, and String is serializable too.
     */
    private String aid;
    private String consignee;
    private String telephone;
    private String province;
    private String city;
    private String county;
    private String place;
    private String moren;

    public String getAid() {
        return aid;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getPlace() {
        return place;
    }

    public String getMoren() {
        return moren;
    }
}
