/*
 * Starts a WeChat payment through the SDK and reports both the launch and the returned result.
 * doStart builds a PayReq from the inherited params on a background task and sends it. It then
 * logs a wallet_pay_by_sdk event and reports a failed launch to the start callback. onProcess
 * later maps WeChat's error code to a result and logs wallet_pay_callback with the extra cashier
 * params. It then passes the outcome to the given callback. otherSdkVersion is set in doStart and
 * read by onProcess.
 */
package unnamed;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.android.ttcjpaysdk.base.wxpay.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Iterator;

import org.json.JSONObject;

public class WxPayProcessor extends BasePaymentTask {
  private String nonce = null;
  private boolean payStarted = false;
  private String otherSdkVersion;
  private IWXAPI wxApi;
  private CodeMessageCallback startCallback;

  WxPayProcessor(IWXAPI iwxapi, PayInfo2 payInfo2, CodeMessageCallback callback, WechatPayManager wechatPayManager, ICJPayBasisPaymentService.OnPayResultCallback payResultCallback) {
    super(payInfo2, callback, wechatPayManager, payResultCallback);
    this.wxApi = iwxapi;
    this.startCallback = callback;
  }

  /**
   * Hook run only after sendReq succeeds; it is empty here, and a subclass may override it.
   */
  protected void onPayStarted() {

  }

  protected void onPayFinished() {

  }

  @Override
  protected void doStart() {
    new ThreadIncubatorTask() {
      @Override
      public void run() {
        PayReq req = new PayReq();
        req.appId = params.appId;
        req.partnerId = params.partnerId;
        req.prepayId = params.prepayId;
        req.nonceStr = params.nonceStr;
        req.timeStamp = params.timestamp;
        // Fixed package value used by WeChat app payment requests.
        req.packageValue = "Sign=WXPay";
        req.sign = params.sign;

        boolean success = wxApi.sendReq(req);
        int result = success ? 1 : 0;
        if (success) {
          onPayStarted();
        }

        long endTime = System.currentTimeMillis();
        if (wxApi != null) {
          otherSdkVersion = WechatPayManager.getInstance().formatSdkVersion(wxApi.getWXAppSupportAPI());
        }

        JSONObject status = new JSONObject();

        try {
          status.put("method", "wxpay");
          status.put("status", result);
          // startTime comes from the base task; spend_time runs from it to just after sendReq
          // returns.
          status.put("spend_time", endTime - startTime);
          status.put("is_install", 1);
          status.put("other_sdk_version", otherSdkVersion);
        } catch (Exception exception) {
        }

        if (payResultCallback != null) {
          payResultCallback.onEvent("wallet_pay_by_sdk", status.toString());
        }

        // A failed send builds a ResourceException only to log it and pass its message to the
        // start callback with code 1.
        if (result == 0) {
          try {
            throw new ResourceException(R.string.cj_pay_failure);
          } catch (ResourceException exception) {
            exception.printStackTrace();
            if (startCallback != null) {
              startCallback.onError(1, exception.getMessage());
            }
          }
        }
      }
    }.execute();
  }

  @Override
  protected void onProcess(String errorCode, CodeMessageCallback msgCallback) {
    String errorMsg;
    int result;

    // "0" maps to result 0 and "-2" to 2 (cancel); any other code, null included, gives 1. For
    // example, "-1" gives "fail" and 1.
    if ("0".equals(errorCode)) {
      errorMsg = "success";
      result = 0;
    } else if ("-2".equals(errorCode)) {
      errorMsg = "cancel";
      result = 2;
    } else {
      errorMsg = "fail";
      result = 1;
    }

    JSONObject callbackMsg = new JSONObject();

    try {
      callbackMsg.put("method", "wxpay");
      callbackMsg.put("error_code", errorCode);
      callbackMsg.put("error_message", errorMsg);
      callbackMsg.put("is_install", 1);
      callbackMsg.put("other_sdk_version", otherSdkVersion);

      JSONObject extraParams = CashierManager.getInstance().getExtraParams();
      if (extraParams != null) {
        Iterator<String> keys = extraParams.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          // Extra params are copied as strings and overwrite any keys of the same name set above.
          callbackMsg.put(key, extraParams.optString(key));
        }
      }
    } catch (Exception ignored) {}

    if (payResultCallback != null) {
      payResultCallback.onEvent("wallet_pay_callback", callbackMsg.toString());
    }

    onPayFinished();
    // The outcome always goes through onError, success included, with the mapped result and the
    // raw code.
    msgCallback.onError(result, errorCode);
  }

  public String getAppId() {
    // Returns the prepay id from params, or null when there are no params.
    return this.params != null ? this.params.prepayId : null;
  }

  public IWXAPI getWxApi() {
    return wxApi;
  }

  @Override
  public void release(){}
}
