// Stands for the payment SDK's TTCJPayResult: the result code of a payment and the extra
// information the cashier sends back with it.
package com.android.ttcjpaysdk.ttcjpayapi;

import java.util.Map;

public class TTCJPayResult {
    private int code;
    private Map<String, String> callBackInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map<String, String> getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(Map<String, String> callBackInfo) {
        this.callBackInfo = callBackInfo;
    }
}
