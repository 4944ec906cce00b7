/*
 * Forwards a caller-built field map to MyCollectionApi and returns the Observable of a
 * MyCollection, without doing any processing of its own.
 */
package com.lannetor.wnhz.lannetor.presenter.model;

import com.lannetor.wnhz.lannetor.data.entity.MyCollection;
import com.lannetor.wnhz.lannetor.service.MyCollectionApi;

import java.util.Map;

import rx.Observable;

/**
 * 我的收藏的数据
 */
public class MyCollectionModel {

    private final MyCollectionApi api;

    public MyCollectionModel(MyCollectionApi api) {
        this.api = api;
    }

    public Observable<MyCollection> getCollectionList(Map<String, String> map) {
        return api.getCollectionList(map);
    }
}
