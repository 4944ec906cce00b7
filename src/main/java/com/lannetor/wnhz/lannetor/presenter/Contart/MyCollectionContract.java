/*
 * Defines a View that supplies token and page for a request and receives the data part of the
 * result or an error message.
 */
package com.lannetor.wnhz.lannetor.presenter.Contart;

import com.lannetor.wnhz.lannetor.data.entity.MyCollection;

/**
 * 我的收藏
 */
public interface MyCollectionContract {

    interface View {

        String getToken();

        String getPage();

        void showErrorMessage(String msg);

        void onTokenError(String msg);

        void onSuccess(MyCollection.DataBean data);
    }
}
