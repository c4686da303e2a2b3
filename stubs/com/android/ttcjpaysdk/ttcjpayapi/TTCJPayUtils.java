// Stands for the payment SDK's entry point (TTCJPayUtils): the app configures it and starts a
// payment with execute(). There is no cashier or payment service here, so every payment answers
// unpaid: the observer gets TT_CJ_PAY_RESULT_FAILED (102) and nothing is bought.
package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.Context;

import java.util.Map;

public class TTCJPayUtils {
    public static final int RESULT_FAILED = 102;

    private static TTCJPayUtils instance;
    private TTCJPayObserver observer;

    public static synchronized TTCJPayUtils getInstance() {
        if (instance == null) {
            instance = new TTCJPayUtils();
        }
        return instance;
    }

    public TTCJPayUtils setInheritTheme(String theme) {
        return this;
    }

    public TTCJPayUtils setContext(Context context) {
        return this;
    }

    public TTCJPayUtils setAid(String aid) {
        return this;
    }

    public TTCJPayUtils setDid(String did) {
        return this;
    }

    public TTCJPayUtils setLoginToken(Map<String, String> token) {
        return this;
    }

    public TTCJPayUtils setRiskInfoParams(Map<String, String> params) {
        return this;
    }

    public TTCJPayUtils setIsUsingMelveRen(boolean using) {
        return this;
    }

    public TTCJPayUtils setAppId(String appId) {
        return this;
    }

    public TTCJPayUtils setMerchantId(String merchantId) {
        return this;
    }

    public TTCJPayUtils setMonitor(TTCJPayMonitor monitor) {
        return this;
    }

    public void init() {
    }

    public TTCJPayUtils setRequestParams(Map<String, String> params) {
        return this;
    }

    public TTCJPayUtils setLoadingAdapter(TTCJPayLoadingAdapter<?> adapter) {
        return this;
    }

    public TTCJPayUtils setTitleStr(String title) {
        return this;
    }

    public TTCJPayUtils setObserver(TTCJPayObserver observer) {
        this.observer = observer;
        return this;
    }

    /**
     * Starts a payment: it is answered at once as failed (unpaid).
     */
    public void execute() {
        if (observer != null) {
            TTCJPayResult result = new TTCJPayResult();
            result.setCode(RESULT_FAILED);
            observer.onPayCallback(result);
        }
    }

    public void releaseAll() {
        observer = null;
    }
}
