/*
 * Runs an Alipay payment for an activity: doPay builds the order string on a background task,
 * calls AlipayHelper.pay and posts the raw result string to a main-looper handler, which passes
 * non-null results to onPayResult. handlePayResult parses the resultStatus field out of that raw
 * string, maps it to a numeric code for the listener and reports a monitoring event through the
 * optional callback. The activity is held only weakly, and doPay fills in otherSdkVersion so the
 * later result event can include it.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPayment extends BasePayTask {
    /**
     * Created in initHandler from the constructor; doPay relies on it to hop back to the main
     * thread.
     */
    private Handler handler;
    private WeakReference<Activity> activityRef;
    private String otherSdkVersion;

    AlipayPayment(Activity activity, PayParams params, PayResultListener listener, PayChannel channel, ICJPayBasisPaymentService.OnPayResultCallback callback) {
        super(params,listener, channel, callback);
        initHandler(activity);
    }

    /**
     * Returns the text between the first start marker and the next end marker after it, or the
     * rest of the string when end is null. It returns an empty string when start is absent, and
     * the whole input when end is missing, because substring then gets index -1 and throws.
     */
    private String extractBetween(String result, String start, String end) {
        int startIndex = result.indexOf(start);
        if (startIndex < 0) {
            return "";
        }

        startIndex += start.length();
        try {
            if (end != null) {
                int endIndex = result.indexOf(end, startIndex);
                return result.substring(startIndex, endIndex);
            } else {
                return result.substring(startIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    private JSONObject parseSubResult(String rawResult) {
        // Takes everything after the response key up to its first closing brace and re-adds that
        // brace, so {"code":"a","sub_msg":"b"} parses back into an object; an empty or unparsable
        // cut yields an empty JSONObject.
        String subResult = extractBetween(rawResult, "alipay_trade_app_pay_response\":", "}");
        if (!subResult.isEmpty()) {
            subResult += '}';
        }
        try {
            return new JSONObject(subResult);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    private String parseResultStatus(String rawResult) {
        try {
            return extractBetween(rawResult, "resultStatus={", "}");
        } catch (Throwable t) {
            return "";
        }
    }

    @Override
    protected void handlePayResult(String rawResult, PayResultListener listener) {
        String resultStatus = parseResultStatus(rawResult);
        // Defaults to 1 for a missing or unlisted status; for example resultStatus={9000} maps to
        // 0 and resultStatus={6001} to 2.
        int resultCode = 1;
        if (!TextUtils.isEmpty(resultStatus)) {
            if ("6001".equals(resultStatus)) {
                resultCode = 2;
            } else if ("9000".equals(resultStatus)) {
                resultCode = 0;
            }
        }
        JSONObject monitor = new JSONObject();
        try {
            monitor.put("method", "alipay");
            monitor.put("error_code", resultStatus);
            monitor.put("error_message", rawResult);
            monitor.put("is_install", AlipayHelper.isInstalled(activityRef.get()) ? 1 : 0);
            monitor.put("other_sdk_version", otherSdkVersion);
            // Shared SDK parameters are copied in as strings and overwrite any monitor keys with
            // the same name.
            JSONObject commonParams = SdkConfig.getInstance().getCommonParams();
            if (commonParams != null) {
                Iterator it = commonParams.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    monitor.put(key, commonParams.optString(key));
                }
            }
            // Only status 4000 gets the extra sub_code and sub_msg pulled from the embedded
            // response object.
            if ("4000".equals(resultStatus)) {
                JSONObject subResult = parseSubResult(rawResult);
                monitor.put("sub_code", subResult.optString("code"));
                monitor.put("sub_msg", subResult.optString("sub_msg"));
            }
        } catch (Exception e) {
        }
        if (payResultCallback != null) {
            payResultCallback.onEvent("wallet_pay_callback", monitor.toString());
        }
        listener.onResult(resultCode, resultStatus);
    }

    @Override
    protected void doPay() {
        AsyncTask2 task = new AsyncTask2() {
            @Override
            public void run() {
                Activity activity = activityRef.get();
                // Nothing is paid or reported if the activity has already been collected.
                if (activity == null) {
                    return;
                }
                String orderInfo;
                try {
                    // A presigned order string wins; otherwise one is assembled, e.g. orderParam
                    // a=1, sign s and signType t become a=1&sign="s"&sign_type="t".
                    if (TextUtils.isEmpty(payParams.signedOrderInfo)) {
                        String orderParam = payParams.orderParam;
                        String sign = payParams.sign;
                        String signType = payParams.signType;
                        orderInfo = String.format("%s&sign=\"%s\"&sign_type=\"%s\"", orderParam, sign, signType);
                    } else {
                        orderInfo = payParams.signedOrderInfo;
                    }
                    otherSdkVersion = AlipayHelper.getSdkVersion();
                    JSONObject monitor = new JSONObject();
                    try {
                        monitor.put("method", "alipay");
                        monitor.put("is_install", AlipayHelper.isInstalled(activityRef.get()) ? 1 : 0);
                        monitor.put("other_sdk_version", otherSdkVersion);
                    } catch (Exception e) {
                    }
                    if (payResultCallback != null) {
                        payResultCallback.onEvent("wallet_pay_by_sdk", monitor.toString());
                    }
                    // The start and end hooks bracket the blocking pay call, which runs off the
                    // main thread inside this task.
                    onPayStart();
                    String resultStr = AlipayHelper.pay(activityRef.get(), orderInfo);
                    onPayEnd();
                    Message msg = Message.obtain(handler, 0, resultStr);
                    msg.sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure still posts an empty result, which the handler passes on because
                    // it drops only null.
                    Message msg = Message.obtain(handler, 0, "");
                    msg.sendToTarget();
                }
            }
        };

        task.execute();
    }

    @Override
    public void release() {
    }

    //虚方法
    protected void onPayStart() {
    }

    //虚方法
    protected void onPayEnd() {
    }

    void initHandler(Activity activity) {
        // Bound to the main looper so onPayResult runs on the UI thread whichever thread sent the
        // message.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                String result = (String) msg.obj;
                if (result != null) {
                    onPayResult(result);
                }
            }
        };
        activityRef = new WeakReference<>(activity);
    }
}
