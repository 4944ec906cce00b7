/*
 * Sends two payment requests for the view: a recharge, and payment of an existing order identified
 * by the view's order number. Both carry the token and the view's pay channel as type, run on the
 * I/O scheduler and handle replies on the Android main thread. The numeric re code picks the
 * callback: 1 passes the RechargeBean payload to onSuccess, -1 calls onTokenError, and 0 or any
 * other code calls onError with the info text. As a result, every reply reaches the view.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import android.text.TextUtils;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.RechargeBean;
import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.presenter.Contart.PayContract;
import com.lannetor.wnhz.lannetor.presenter.model.PayModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IPayPersenter extends BasePresenter<PayModel, PayContract.View> {

    @Inject
    public IPayPersenter(PayModel mModel, PayContract.View rootView) {
        super(mModel, rootView);
    }

    public void reqeustRecharge() {

        Map<String, String> parmas = new HashMap<>();
        parmas.put("token", mView.getToken());
        parmas.put("type", mView.getPayChannel());
        // TextUtils.equals compares without throwing on null, and only a recharge type of exactly
        // "1" sends an amount. For example, type "1" with amount "50" sends token, type and
        // amount, while "2" or null sends rid instead, so one of the two keys is always absent.
        if (TextUtils.equals(mView.getRechargeType(), "1")) {
            parmas.put("amount", mView.getAmount());
        } else {
            // The rid path skips amount altogether, so the view's getAmount is not called here.
            parmas.put("rid", mView.getRid());
        }

        mModel.rechargeApi(parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<RechargeBean>>() {
                    @Override
                    public void call(BaseEntity<RechargeBean> rechargeBeanBaseEntity) {

                        switch (rechargeBeanBaseEntity.getRe()) {
                            case 1:
                                mView.onSuccess(rechargeBeanBaseEntity.getData());
                                break;
                            case 0:
                                mView.onError(rechargeBeanBaseEntity.getInfo());
                                break;
                            case -1:
                                mView.onTokenError(rechargeBeanBaseEntity.getInfo());
                                break;
                            // Unlike the order presenter, unknown codes are reported as errors
                            // rather than dropped.
                            default:
                                mView.onError(rechargeBeanBaseEntity.getInfo());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // String.valueOf gives the view "null" instead of a null reference when
                        // the throwable has no message.
                        mView.onError(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    public void reqeustPay() {
        Map<String, String> map = new HashMap<>();
        map.put("token", mView.getToken());
        map.put("type", mView.getPayChannel());
        // The order number from the view identifies what is paid; no amount or rid is sent on this
        // path.
        map.put("order_no", mView.getOrderNo());

        mModel.payApi(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<RechargeBean>>() {
                    @Override
                    public void call(BaseEntity<RechargeBean> rechargeBeanBaseEntity) {
                        // Same routing as the recharge reply: 1 success, -1 token error, 0 and
                        // anything else onError.
                        switch (rechargeBeanBaseEntity.getRe()) {
                            case 1:
                                mView.onSuccess(rechargeBeanBaseEntity.getData());
                                break;
                            case 0:
                                mView.onError(rechargeBeanBaseEntity.getInfo());
                                break;
                            case -1:
                                mView.onTokenError(rechargeBeanBaseEntity.getInfo());
                                break;
                            default:
                                mView.onError(rechargeBeanBaseEntity.getInfo());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onError(String.valueOf(throwable.getMessage()));
                    }
                });
    }
}
