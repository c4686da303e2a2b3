/*
 * Starts a purchase through the cashier with no payment service present and checks the result. The
 * cashier is first initialized with the application. A payment is then started with a listener
 * that only collects results. The test reads back whether the result's code counts as success and
 * which message it maps to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Buying VIP goes through the app's cashier (CashierSdk); with no payment service the purchase answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierSdkTest {
    @Test
    public void paymentIsAnsweredUnpaid() {
        // Initializes the cashier with the application before startPay is called.
        CashierSdk.instance.init3(RuntimeEnvironment.getApplication());
        List<PayResult> results = new ArrayList<>();
        CashierSdk.instance.startPay("VIP", "order-1", null, new CashierSdk.PaySdkListener() {
            public void onPayResult(PayResult payResult) { results.add(payResult); }
            public void onEvent(String payEvent, Map<String, String> params) { }
            public void onMonitor(String eventId, int subId, JSONObject params) { }
        });

        // Exactly one result has arrived by the time startPay returns, so the result is delivered
        // synchronously here.
        assertEquals(1, results.size());
        assertFalse(CashierSdk.instance.isSucceeded(results.get(0).getCode()));
        // The result's code maps to the failed-payment message through the cashier's own lookup.
        assertEquals("TT_CJ_PAY_RESULT_FAILED", CashierSdk.instance.getResultMessage(results.get(0).getCode()));
    }
}
