package com.lannetor.wnhz.lannetor.service;

/**
 * 公共数据服务的接口（RxJava1），由DaggerPublicmComponent注入
 */
public interface PublicmApi {
}
