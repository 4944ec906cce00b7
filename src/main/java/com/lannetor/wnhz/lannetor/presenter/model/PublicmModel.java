/*
 * Keeps a PublicmApi reference but has no methods that use it.
 */
package com.lannetor.wnhz.lannetor.presenter.model;

import com.lannetor.wnhz.lannetor.service.PublicmApi;

/**
 * 公共数据服务的数据
 */
public class PublicmModel {

    private final PublicmApi api;

    public PublicmModel(PublicmApi api) {
        this.api = api;
    }
}
