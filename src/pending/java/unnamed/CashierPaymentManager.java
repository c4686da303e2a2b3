/*
 * Starts a cashier payment from a JSON parameter string and keeps the one active task in
 * currentTask. startPayment parses and validates the parameters, then createPayment builds a task,
 * and only for pay way 2. onPayFinished empties the slot when that same task reports completion.
 */
package unnamed;

import android.app.Activity;

import com.android.ttcjpaysdk.base.alipay.R;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;

public final class CashierPaymentManager extends PayManagerBase {
    private static CashierPaymentManager sInstance;

    /**
     * Created lazily on the first call.
     */
    public static CashierPaymentManager getInstance() {
        if (sInstance == null) {
            sInstance = new CashierPaymentManager();
        }
        return sInstance;
    }

    private PayTask createPayment(
            Activity activity,
            PayParams params,
            PayContext context,
            ICJPayBasisPaymentService.OnPayResultCallback callback
    ) throws PayException {
        // Cleared first, so a rejected request leaves no earlier task in the slot.
        currentTask = null;
        if (params == null) return null;

        // Only pay way 2 is handled, and any other value throws PayException. A null activity
        // returns null without throwing.
        if (params.payWay == 2) {
            if (activity != null) {
                currentTask = params.useVisibleCallback
                        ? new BalancePayTask(activity, params, context, getInstance(), callback)
                        : new CashierPayTask(activity, params, context, getInstance(), callback);
            }
            return currentTask;
        }
        throw new PayException();
    }

    @Override
    public void onPayFinished(PayTask task) {
        // The identity check keeps a late finish from an earlier task from clearing a newer one.
        if (task == currentTask) {
            currentTask = null;
        }
    }

    public PayTask startPayment(
            Activity activity,
            String activityId,
            String jsonParams,
            PayContext context,
            ICJPayBasisPaymentService.OnPayResultCallback callback
    ) throws PayException, PayParamsException {
        currentTask = null;

        PayParams params = PayParams.parse(jsonParams);
        // When the URL or sign is missing, it throws PayParamsException carrying the
        // cj_pay_params_empty string resource.
        if (!params.isUrlOrSignMissing()) {
            return createPayment(activity, params, context, callback);
        }
        throw new PayParamsException(R.string.cj_pay_params_empty);
    }
}
