/*
 * Defines a View that provides the token and receives the balance, a list of UcenterEntity items
 * or error messages; it does not extend BaseView.
 */
package com.lannetor.wnhz.lannetor.presenter.Contart;

import com.lannetor.wnhz.lannetor.data.entity.UcenterEntity;

import java.util.List;

/**
 * 我的余额
 */
public interface MineContart {

    interface View {

        String getToken();

        void showMoney(String money);

        void showErrorMessage(String msg);

        void onTokenError(String msg);

        void getMoneyList(List<UcenterEntity> list);
    }
}
