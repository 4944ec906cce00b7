/*
 * A singleton that holds the app key and secret and an environment flag choosing which of two
 * gateways requests use. setTopEntry writes topEnv and getGateway reads it. checkTopParamValid
 * reports whether both credentials are non-empty.
 */
package com.alibaba.ailabs.ar.request;

import android.text.TextUtils;

/**
 * 淘宝开放平台（TOP）的参数：应用的key和secret、环境（online或沙箱）。
 * key和secret没有随代码发布，需由持有者填入；没有它们时AR扫描不可用。
 */
public class TopCommonHelper {

    /** 淘宝开放平台应用的AppKey和AppSecret（未发布） */
    private static final String TOP_KEY = "";
    private static final String TOP_SECRET = "";

    private static final String ONLINE_GATEWAY = "https://eco.taobao.com/router/rest";
    private static final String SANDBOX_GATEWAY = "https://gw.api.tbsandbox.com/router/rest";

    private static final TopCommonHelper instance = new TopCommonHelper();

    /** "online"或测试环境"sandbox" */
    public String topEnv = "online";

    public static TopCommonHelper getInstance() {
        return instance;
    }

    /**
     * 选择环境：0为online，其它为沙箱
     */
    public void setTopEntry(int entry) {
        // Any non-zero entry, negatives included, selects the sandbox.
        topEnv = entry == 0 ? "online" : "sandbox";
    }

    public boolean checkTopParamValid() {
        return !TextUtils.isEmpty(TOP_KEY) && !TextUtils.isEmpty(TOP_SECRET);
    }

    public String getTopKey() {
        return TOP_KEY;
    }

    String getTopSecret() {
        return TOP_SECRET;
    }

    /** 当前环境的网关 */
    public String getGateway() {
        // The comparison ignores case, so "ONLINE" also maps to the online gateway. Any other
        // value, including one written straight into the public field, gives the sandbox gateway.
        return "online".equalsIgnoreCase(topEnv) ? ONLINE_GATEWAY : SANDBOX_GATEWAY;
    }
}
