/*
 * Holds the logged-in user's id, name, phone and token, readable only through getters because the
 * class has no setters.
 */
package com.lannetor.wnhz.lannetor.data.entity;

/**
 * 登录的用户，未登录时token为null
 */
public class UserBean {

    private String uid;
    private String username;
    private String phone;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }
}
