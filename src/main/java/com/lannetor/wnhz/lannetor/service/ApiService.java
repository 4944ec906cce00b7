package com.lannetor.wnhz.lannetor.service;

/**
 * HttpClientUtils的接口（RxJava2）
 */
public interface ApiService {
}
