/*
 * Forwards balance and list requests to MineApi and returns the resulting Observables unchanged.
 */
package com.lannetor.wnhz.lannetor.presenter.model;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.MineBean;
import com.lannetor.wnhz.lannetor.data.entity.UcenterEntity;
import com.lannetor.wnhz.lannetor.service.MineApi;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 余额和充值选项的数据
 */
public class MineModel {

    private final MineApi api;

    public MineModel(MineApi api) {
        this.api = api;
    }

    public Observable<MineBean> getUserMoneyApi(Map<String, String> map) {
        // Returns a bare MineBean rather than a BaseEntity wrapper, and takes a field map, while
        // rechargeListApi takes no arguments.
        return api.getUserMoney(map);
    }

    public Observable<BaseEntity<List<UcenterEntity>>> rechargeListApi() {
        return api.rechargeList();
    }
}
