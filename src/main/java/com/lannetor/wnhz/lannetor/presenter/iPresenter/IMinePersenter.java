/*
 * Loads two pieces of account data for the view: the user's balance, sent with the view's token,
 * and a list of entries from rechargeListApi, sent with no parameters. Each method runs its model
 * call on the I/O scheduler and handles the reply on the Android main thread. The reply's re code
 * picks the view callback: "1" or 1 shows the data, "0" or 0 shows the info text as an error, and
 * "-1" or -1 reports a token error. Network failures go to showErrorMessage.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.data.entity.BaseEntity;
import com.lannetor.wnhz.lannetor.data.entity.MineBean;
import com.lannetor.wnhz.lannetor.data.entity.UcenterEntity;
import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.presenter.Contart.MineContart;
import com.lannetor.wnhz.lannetor.presenter.model.MineModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IMinePersenter extends BasePresenter<MineModel, MineContart.View> {

    @Inject
    public IMinePersenter(MineModel mModel, MineContart.View rootView) {
        super(mModel, rootView);
    }

    public void requesetUserMone() {
        // The token is read from the view on the calling thread when the request is built, not
        // when it is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", mView.getToken());
        mModel.getUserMoneyApi(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MineBean>() {
                    @Override
                    public void call(MineBean money) {

                        // MineBean carries re as a string, so the cases compare strings; any code
                        // other than the three listed leaves the view untouched.
                        switch (money.getRe()) {
                            case "1":
                                mView.showMoney(money.getData());
                                break;
                            case "0":
                                mView.showErrorMessage(money.getInfo());
                                break;
                            case "-1":
                                mView.onTokenError(money.getInfo());
                                break;

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // String.valueOf turns a null message into the text "null", so the view
                        // always gets a non-null string.
                        mView.showErrorMessage(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    public void reqeustUserMoneList() {
        // Unlike the balance call, this request sends no token.
        mModel.rechargeListApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<UcenterEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<UcenterEntity>> listBaseEntity) {

                        // Here the envelope's re is an int, so the cases are numeric; codes
                        // outside 1, 0 and -1 are ignored.
                        switch (listBaseEntity.getRe()) {
                            case 1:
                                mView.getMoneyList(listBaseEntity.getData());
                                break;
                            case 0:
                                mView.showErrorMessage(listBaseEntity.getInfo());
                                break;
                            case -1:
                                mView.onTokenError(listBaseEntity.getInfo());
                                break;

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorMessage(String.valueOf(throwable.getMessage()));
                    }
                });
    }
}
