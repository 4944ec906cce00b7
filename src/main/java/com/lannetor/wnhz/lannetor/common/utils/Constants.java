package com.lannetor.wnhz.lannetor.common.utils;

/**
 * 常量
 */
public class Constants {

    /** SPUtils中是否登录的键，值为"true"表示已登录 */
    public static final String isLogin = "isLogin";
}
