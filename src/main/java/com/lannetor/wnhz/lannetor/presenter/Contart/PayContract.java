/*
 * Defines a View that supplies token, channel, recharge type, amount, rid and order number for a
 * request, and receives either a RechargeBean or an error.
 */
package com.lannetor.wnhz.lannetor.presenter.Contart;

import com.lannetor.wnhz.lannetor.data.entity.RechargeBean;

/**
 * 充值或通过支付渠道支付
 */
public interface PayContract {

    interface View {

        String getToken();

        /** 1支付宝 2微信 */
        String getPayChannel();

        /** "1"为输入的金额，否则为充值选项 */
        String getRechargeType();

        String getAmount();

        String getRid();

        String getOrderNo();

        void onSuccess(RechargeBean rechargeBean);

        void onError(String msg);

        void onTokenError(String msg);
    }
}
