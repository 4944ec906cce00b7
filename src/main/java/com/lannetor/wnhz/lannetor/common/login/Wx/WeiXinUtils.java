/*
 * Wraps the WeChat SDK behind one eagerly created instance. getWxApi builds and registers the API
 * on first use, and wxPay copies a WeiXinPayBean into a pay request and sends it through that API.
 */
package com.lannetor.wnhz.lannetor.common.login.Wx;

import com.lannetor.wnhz.lannetor.LannetorApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台（分享和支付）
 */
public class WeiXinUtils {

    /** 微信开放平台的AppID */
    public static final String APP_ID = "wx_lannetor";
    private static final WeiXinUtils instance = new WeiXinUtils();
    private IWXAPI wxApi;

    public static WeiXinUtils getInstance() {
        return instance;
    }

    /**
     * synchronized, so two threads calling at once cannot both create and register an API. Later
     * calls return the cached one.
     */
    public synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(LannetorApplication.getInstance(), APP_ID, true);
            wxApi.registerApp(APP_ID);
        }
        return wxApi;
    }

    public void wxPay(WeiXinPayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.nonceStr = bean.noncestr;
        // The request takes text, so the int timestamp goes through String.valueOf; 1500000000
        // becomes "1500000000".
        req.timeStamp = String.valueOf(bean.timestamp);
        req.packageValue = "Sign=WXPay";
        req.sign = bean.sign;
        getWxApi().sendReq(req);
    }
}
