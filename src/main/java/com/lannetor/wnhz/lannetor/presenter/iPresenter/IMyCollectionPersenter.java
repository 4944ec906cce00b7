/*
 * Fetches one page of the user's collection list, sending the token and page value that the view
 * supplies. The request runs on the I/O scheduler and its reply is handled on the Android main
 * thread, where the string re code selects onSuccess with the data, showErrorMessage or
 * onTokenError.
 */
package com.lannetor.wnhz.lannetor.presenter.iPresenter;

import com.lannetor.wnhz.lannetor.data.entity.MyCollection;
import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.presenter.Contart.MyCollectionContract;
import com.lannetor.wnhz.lannetor.presenter.model.MyCollectionModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IMyCollectionPersenter extends BasePresenter<MyCollectionModel, MyCollectionContract.View> {

    @Inject
    public IMyCollectionPersenter(MyCollectionModel mModel, MyCollectionContract.View rootView) {
        super(mModel, rootView);
    }

    public void getCollectionList(){
        Map<String,String> map = new HashMap<>();
        map.put("token",mView.getToken());
        // The page comes from the view as a string, so paging is driven entirely by what the view
        // returns here.
        map.put("page",mView.getPage());
        mModel.getCollectionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCollection>() {
                    @Override
                    public void call(MyCollection myCollection) {

                        // Codes other than "0", "-1" and "1" produce no callback.
                        switch (myCollection.getRe()){
                            case "0":
                                mView.showErrorMessage(myCollection.getInfo());
                                break;
                            case "-1":
                                mView.onTokenError(myCollection.getInfo());
                                break;
                            case "1":
                                mView.onSuccess(myCollection.getData());
                                break;
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // The raw message is passed on without String.valueOf, so a throwable
                        // without a message reaches the view as null.
                        mView.showErrorMessage(throwable.getMessage());
                    }
                });
    }
}
