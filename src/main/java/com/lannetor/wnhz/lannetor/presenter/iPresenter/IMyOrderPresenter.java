/*
 * Drives the order screen with two requests: loading one page of the user's orders, and cancelling
 * the order whose id the view supplies. Both read their parameters from the view when called, run
 * on the I/O scheduler and handle the reply on the Android main thread. Success, error and
 * token-error codes map to the matching view callbacks. onSuccess receives the order data after a
 * list load and no argument after a cancel.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.BaseUnified;
import com.lannetor.wnhz.lannetor.data.entity.MyOrderListBean;
import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.presenter.Contart.MyOrderContract;
import com.lannetor.wnhz.lannetor.presenter.model.MyOrderModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IMyOrderPresenter extends BasePresenter<MyOrderModel, MyOrderContract.View> {

    @Inject
    public IMyOrderPresenter(MyOrderModel model, MyOrderContract.View view) {
        super(model, view);
    }

    public void getMyOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("token", mView.getToken());
        // The page is sent exactly as the view returns it; this method keeps no page counter of
        // its own.
        map.put("page", mView.getPage());
        mModel.getMyOrderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<MyOrderListBean>>() {
                    @Override
                    public void call(BaseEntity<MyOrderListBean> myOrderListBean) {
                        // BaseEntity's re is an int, so 1, 0 and -1 are compared as numbers; the
                        // default case drops any other code without telling the view.
                        switch (myOrderListBean.getRe()) {
                            case 1:
                                mView.onSuccess(myOrderListBean.getData());
                                break;
                            case 0:
                                mView.onError(myOrderListBean.getInfo());
                                break;
                            case -1:
                                mView.onTokenError(myOrderListBean.getInfo());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // String.valueOf keeps the message non-null, giving "null" when the
                        // throwable has none.
                        mView.onError(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    public void cancelOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("token", mView.getToken());
        // The order id is read from the view at call time, so the view must hold the target order
        // before this runs.
        map.put("order_id", mView.getOrderId());
        mModel.cancelOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseUnified>() {
                    @Override
                    public void call(BaseUnified baseUnified) {
                        // BaseUnified carries re as a string, so the cases compare "1", "0" and
                        // "-1"; success carries no data, only the signal.
                        switch (baseUnified.getRe()) {
                            case "1":
                                mView.onSuccess();
                                break;
                            case "0":
                                mView.onError(baseUnified.getInfo());
                                break;
                            case "-1":
                                mView.onTokenError(baseUnified.getInfo());
                                break;
                            default:
                                break;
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
