/*
 * Abstract base for starting a payment: the constructor stores the order and callbacks and maps
 * payType 1, 2 or 3 to a channel string. startPay gets an Activity from the weakly held Context,
 * builds a CodeMessageCallback that turns result codes into payCallback calls and JSON results,
 * and hands both to the subclass's launchPay. Missing inputs and exceptions from launchPay go
 * through handleError, which shows a localized message, sends the result and reports to
 * PayMonitor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.paymentbasis.R;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class BasePayment {

    /**
     * Held weakly, so the Context can be collected while a payment is pending; each use checks
     * get() for null again.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Assigned in startPay just before launchPay is called, and null until then.
     */
    protected CodeMessageCallback listener;

    protected String orderNo;
    protected int payType;
    protected JSONObject orderJson;
    protected ICJPayBasisPaymentService.OnPayResultCallback payCallback;
    private ICJPayBasisPaymentService.OnResultCallback resultCallback;
    private String payChannel;

    public BasePayment(Context context, String orderNo, JSONObject orderJson,
                       ICJPayBasisPaymentService.OnPayResultCallback payCallback,
                       ICJPayBasisPaymentService.OnResultCallback resultCallback,
                       int payType) {
        this.contextRef = new WeakReference<>(context);

        this.orderNo = orderNo;
        this.orderJson = orderJson;
        this.payCallback = payCallback;
        this.resultCallback = resultCallback;
        this.payType = payType;

        switch (payType) {
            case 1:
                this.payChannel = "wxpay";
                break;
            case 2:
                this.payChannel = "alipay";
                break;
            case 3:
                this.payChannel = "cmbpay";
                break;
            // Any other payType leaves payChannel null, and handleError then passes null to
            // PayMonitor.
            default:
                break;
        }
    }

    /**
     * Does nothing at all, not even notify resultCallback, when the Context is gone or payCallback
     * is null; otherwise it shows the resolved text, sends it as msg with an empty raw_code, and
     * reports to PayMonitor.
     */
    private void handleError(int code, int resId) {
        if (this.contextRef != null && this.contextRef.get() != null && this.payCallback != null) {
            String msg = this.contextRef.get().getResources().getString(resId);
            this.payCallback.onShowErrorInfo(this.contextRef.get(), msg);
            notifyResult(code, msg, "");
            PayMonitor.instance.reportFailure(this.payChannel, msg, payCallback);
            PayMonitor.instance.reportError(this.payChannel, msg);
        }
    }

    /**
     * Builds {code, msg, raw_code}, adding msg and raw_code only when they are non-empty; e.g.
     * notifyResult(2, "", "X") sends {"code":2,"raw_code":"X"}. Exceptions from JSON or from
     * onResult are caught and printed, so callers never see them.
     */
    protected void notifyResult(final int code, final String msg, final String raw_code) {
        if (this.resultCallback != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("code", code);
                if (!TextUtils.isEmpty(msg)) {
                    result.put("msg", msg);
                }
                if (!TextUtils.isEmpty(raw_code)) {
                    result.put("raw_code", raw_code);
                }
                this.resultCallback.onResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startPay() {
        Activity activity = null;
        // A Context that is not an Activity leaves activity null, which sends the call to the
        // params error branch below.
        if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof Activity) {
            activity = (Activity) contextRef.get();
        }
        if (orderJson != null && activity != null) {
            try {
                listener = new CodeMessageCallback() {
                    // code: 0 = success, 1 = failure, 2 = cancel
                    @Override
                    public void onResult(int code, String raw_code) {
                        // Code 1 calls onFailure(102) and code 2 calls onCancel(104); any code
                        // other than 0, 1 or 2 is dropped, and neither callback hears of it.
                        switch (code) {
                            case 0:
                                if (payCallback != null) {
                                    payCallback.onSuccess(0);
                                }
                                notifyResult(0, "", raw_code);
                                break;
                            case 1:
                                if (payCallback != null) {
                                    payCallback.onFailure(102);
                                }
                                notifyResult(1, "", raw_code);
                                break;
                            case 2:
                                if (payCallback != null) {
                                    payCallback.onCancel(104);
                                }
                                notifyResult(2, "", raw_code);
                                break;
                            default:
                                break;
                        }
                    }
                };
                PayTask payTask = launchPay(activity, orderJson.toString(), listener);
                // A null task is not treated as an error: nothing starts and no callback fires.
                if (payTask != null) {
                    payTask.start();
                    if (payCallback != null) {
                        // The enter toast appears only for payType 3, and only after start() has
                        // returned.
                        if (payType == 3) {
                            payCallback.onDisplayCMBEnterToast(activity.getApplicationContext(), contextRef.get().getResources().getString(R.string.cj_pay_enter_info));
                        }
                    }
                }
            } catch (WxNotInstalledException e) {
                // The two Wx exceptions map to result codes 3 and 4, and a ResourceException maps
                // to 1.
                handleError(3, R.string.cj_pay_wx_not_installed);
                e.printStackTrace();
            } catch (WxUnsupportedException e) {
                handleError(4, R.string.cj_pay_wx_unsupport);
                e.printStackTrace();
            } catch (ResourceException e) {
                // A ResourceException without a positive resource id is swallowed, so no callback
                // is made.
                if (e.getErrResId() > 0) {
                    handleError(1, e.getErrResId());
                }
            }
        } else {
            handleError(1, R.string.cj_pay_params_error);
        }
    }

    /**
     * Results reach payCallback and resultCallback only when the returned task invokes listener;
     * returning null skips start().
     */
    public abstract PayTask launchPay(Activity activity, String bdpayStr, CodeMessageCallback listener) throws WxNotInstalledException, WxUnsupportedException, ResourceException;
}
