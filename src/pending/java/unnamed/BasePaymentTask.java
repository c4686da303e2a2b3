/*
 * Base for payment tasks that check parameters before starting and hand themselves back to the
 * controller when done. start records the start time, requires params with a non-empty sign, and
 * then calls the subclass's doStart. handleResult passes output to onProcess when a result handler
 * exists, then finishes the task.
 */
package unnamed;

import android.text.TextUtils;

import com.android.ttcjpaysdk.base.paymentbasis.R;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;

public abstract class BasePaymentTask implements PayTask {
    protected long startTime;
    protected PayParams params;
    protected ICJPayBasisPaymentService.OnPayResultCallback payResultCallback;
    private PayContext resultHandler;
    private PayManagerBase controller;

    public BasePaymentTask(PayParams params, PayContext resultHandler, PayManagerBase controller,
                           ICJPayBasisPaymentService.OnPayResultCallback callback) {
        this.params = params;
        this.resultHandler = resultHandler;
        this.controller = controller;
        this.payResultCallback = callback;
    }

    @Override
    public final void handleResult(String resultOutput) {
        if (resultHandler != null) {
            onProcess(resultOutput, resultHandler);
        }

        // Runs even without a result handler, so the controller still releases the task.
        controller.finishTask(this);
    }

    protected boolean isParamsValid() {
        return params != null && !TextUtils.isEmpty(params.sign);
    }

    protected abstract void doStart() throws PayParamsException;

    @Override
    public final void start() throws PayParamsException {
        this.startTime = System.currentTimeMillis();
        try {
            if (isParamsValid()) {
                doStart();
            } else {
                throw new PayParamsException(R.string.cj_pay_params_error);
            }
        } catch (PayParamsException e) {
            // A PayParamsException from validation or doStart finishes the task and is then
            // rethrown unchanged to the caller.
            controller.finishTask(this);
            throw e;
        }
    }

    protected abstract void onProcess(String resultOutput, PayContext resultHandler);
}
