/*
 * Drives one payment through IWXAPI and reports its outcome. startPay builds a PayReq from the
 * order fields on an AsyncTask2, sends it, and logs a "wallet_pay_by_sdk" event; on a failed send
 * it reports code "-1" through handleResult. handleResult maps the result code to a status, logs a
 * "wallet_pay_callback" event, runs onPayFinished and then tells the PayCallback. otherSdkVersion
 * is written in startPay and read by both events.
 */
package unnamed;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.android.ttcjpaysdk.base.wxpay.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Iterator;

import org.json.JSONObject;

public class WechatPayHandler extends BasePayTask {
    private IWXAPI wxApi;
    private boolean flag = false;
    private String otherSdkVersion;
    private String tag = null;
    /**
     * Separate reference to the callback, used on the failed-send path in startPay.
     */
    private final PayCallback payCallback;

    WechatPayHandler(IWXAPI wxApi, PayOrderInfo payOrderInfo, PayCallback payCallback, PayManager payManager, ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback) {
        super(payOrderInfo, payCallback, payManager, onPayResultCallback);
        this.wxApi = wxApi;
        this.payCallback = payCallback;
    }

    /**
     * "0" maps to success and status 0, "-2" to cancel and 2, and any other code, null included,
     * to fail and 1; a failed send arrives as "-1" and becomes onPayResult(1, "-1"). The event
     * goes out before onPayFinished, which runs before the callback, and payCallback must be
     * non-null.
     */
    @Override
    protected void handleResult(String str, PayCallback payCallback) {
        String str2;
        int i2;
        if ("0".equals(str)) {
            str2 = "success";
            i2 = 0;
        } else if ("-2".equals(str)) {
            str2 = "cancel";
            i2 = 2;
        } else {
            str2 = "fail";
            i2 = 1;
        }
        JSONObject jSONObject = new JSONObject();
        // Errors while building the JSON are ignored, so a partly filled object is still sent.
        try {
            jSONObject.put("method", "wxpay");
            jSONObject.put("error_code", str);
            jSONObject.put("error_message", str2);
            jSONObject.put("is_install", 1);
            jSONObject.put("other_sdk_version", this.otherSdkVersion);
            // Extra parameters are copied as strings after the fixed keys, so a key with the same
            // name replaces the fixed value.
            JSONObject extraParams = PayEventCenter.getInstance().getExtraParams();
            if (extraParams != null) {
                Iterator<String> keys = extraParams.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    jSONObject.put(next, extraParams.optString(next));
                }
            }
        } catch (Exception unused) {
        }
        if (resultCallback != null) {
            resultCallback.onEvent("wallet_pay_callback", jSONObject.toString());
        }
        onPayFinished();
        payCallback.onPayResult(i2, str);
    }

    /**
     * Empty hooks for subclasses: onPaySent runs only after a successful send, and onPayFinished
     * runs just before the result callback.
     */
    protected void onPayFinished() {
    }

    protected void onPaySent() {
    }

    @Override
    public void release() {
    }

    @Override
    protected void startPay() {
        new AsyncTask2() {
            @Override
            public void run() {
                PayReq payReq = new PayReq();
                payReq.appId = WechatPayHandler.this.payOrderInfo.appId;
                payReq.partnerId = WechatPayHandler.this.payOrderInfo.partnerId;
                payReq.prepayId = WechatPayHandler.this.payOrderInfo.prepayId;
                payReq.nonceStr = WechatPayHandler.this.payOrderInfo.nonceStr;
                payReq.timeStamp = WechatPayHandler.this.payOrderInfo.timestamp;
                payReq.packageValue = "Sign=WXPay";
                payReq.sign = WechatPayHandler.this.payOrderInfo.sign;
                boolean sendReq = WechatPayHandler.this.wxApi.sendReq(payReq);
                if (sendReq) {
                    WechatPayHandler.this.onPaySent();
                }
                // The version is read after sending, so this event and any later handleResult both
                // carry it; while it is still null, JSONObject.put leaves the key out.
                long currentTimeMillis = System.currentTimeMillis();
                if (WechatPayHandler.this.wxApi != null) {
                    WechatPayHandler wechatPayHandler = WechatPayHandler.this;
                    wechatPayHandler.otherSdkVersion = PayManager.getInstance().getSdkVersion(WechatPayHandler.this.wxApi.getWXAppSupportAPI());
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("method", "wxpay");
                    jSONObject.put("status", sendReq ? 1 : 0);
                    // spend_time is the number of milliseconds from startTime to just after the
                    // send.
                    jSONObject.put("spend_time", currentTimeMillis - WechatPayHandler.this.startTime);
                    jSONObject.put("is_install", 1);
                    jSONObject.put("other_sdk_version", WechatPayHandler.this.otherSdkVersion);
                } catch (Exception unused) {
                }
                if (WechatPayHandler.this.resultCallback != null) {
                    WechatPayHandler.this.resultCallback.onEvent("wallet_pay_by_sdk", jSONObject.toString());
                }
                // A false send is logged and turned into code "-1", so the caller still receives a
                // fail result.
                if (!sendReq) {
                    try {
                        throw new PayException(R.string.cj_pay_failure);
                    } catch (PayException e) {
                        e.printStackTrace();
                    }
                    if (WechatPayHandler.this.payCallback != null) {
                        WechatPayHandler.this.handleResult("-1", WechatPayHandler.this.payCallback);
                    }
                }
            }
        }.execute();
    }

    /**
     * Null when the task has no order info.
     */
    public String getPrepayId() {
        PayOrderInfo payOrderInfo = this.payOrderInfo;
        if (payOrderInfo != null) {
            return payOrderInfo.prepayId;
        }
        return null;
    }

    public IWXAPI getWxApi() {
        return this.wxApi;
    }
}
