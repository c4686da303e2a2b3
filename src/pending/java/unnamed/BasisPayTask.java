/*
 * Payment task that passes its order data to WechatPayManager. The constructor hands everything to
 * BasePayment with a fixed trailing argument of 1. launchPay returns the PayTask from the
 * manager's pay call and lets its declared exceptions propagate.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;

import org.json.JSONObject;

/*unnamed.BasisPayTask*/
public class BasisPayTask extends BasePayment {

    public BasisPayTask(Context context, String str, JSONObject jSONObject, ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback, ICJPayBasisPaymentService.OnResultCallback onResultCallback) {
        super(context, str, jSONObject, onPayResultCallback, onResultCallback, 1);
    }

    @Override // unnamed.BasePayment
    public PayTask launchPay(Activity activity, String str, CodeMessageCallback codeMessageCallback) throws WxNotInstalledException, WxUnsupportedException, ResourceException {
        // The str and codeMessageCallback parameters are unused; the order number, the order JSON
        // as text, and both callbacks come from inherited fields.
        return WechatPayManager.getInstance().pay(activity, this.orderNo, this.orderJson.toString(), this.listener, this.payCallback);
    }
}
