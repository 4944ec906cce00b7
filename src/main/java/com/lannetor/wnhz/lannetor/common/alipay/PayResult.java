/*
 * Wraps the raw map from a payment call, copying two of its entries once at construction; the
 * getters only return those copies.
 */
package com.lannetor.wnhz.lannetor.common.alipay;

import java.util.Map;

/**
 * 支付宝的支付结果（resultStatus为9000表示支付成功）
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, and missing keys also give null.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
