/*
 * Runs the monitor's state machine on the controller's worker looper, posting some provider calls
 * to the main thread and rescheduling itself with delays from the controller's config. Message 1
 * flushes, then moves to 2 when the config allows it and to 0 otherwise; 0 refreshes and returns
 * to 1; 2 refreshes repeatedly; 3 reports periodically; 4 reports once, reactivates the provider
 * and releases the controller's latch.
 */
package app.root.probe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.bytedance.mobsec.metasec.ml.MSManager;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;

class MonitorHandler
        extends Handler
{
    final MonitorController controller;
    /**
     * Created from the controller's appId on the first report and reused afterwards.
     */
    private MSManager msManager;

    MonitorHandler(MonitorController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    private void reportStatus() {
        if (msManager == null) {
            msManager = MSManagerUtils.get(controller.appId);
        }

        String eventName = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
        String metricName = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });

        // Called from both the periodic message 3 and the final message 4, so a stop always sends
        // one last report.
        msManager.report((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }));
    }

    private void scheduleMessage(Handler  targetHandler, int eventType, long delayMs) {
        Message msg = new Message();
        msg.what = eventType;
        targetHandler.sendMessageDelayed(msg, delayMs);
    }


    // Each state schedules its follow-up; state 4 ends the cycle and releases the latch.
    @Override
    public void handleMessage(@NonNull final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // setActive(false) runs later on the main thread while refresh below runs at once
                // on the worker, so the two are not ordered against each other.
                controller.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        controller.provider.setActive(false);

                        String eventName = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
                        String metricName = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
                        controller.config.getCheckInterval();
                    }
                });
                controller.provider.refresh();

                scheduleMessage(this, 1, controller.config.getCheckInterval());
                break;

            case 1:
                controller.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        controller.provider.flush();

                        String eventName = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
                        String metricName = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
                        controller.config.getRetryInterval();
                    }
                });
                if (!controller.config.isAllowed()) {

                    // When the config disallows it, the cycle goes back to 0, which comes to 1
                    // again after the check interval.
                    scheduleMessage(this, 0, controller.config.getRetryInterval());
                } else {


                    scheduleMessage(this, 2, controller.config.getRetryInterval());
                }
                break;

            case 2:
                controller.provider.refresh();

                // Message 2 never leaves this state; it keeps rescheduling every retry interval
                // until the looper quits.
                scheduleMessage(this, 2, controller.config.getRetryInterval());
                break;

            case 3:
                reportStatus();

                // Reporting repeats every report delay for as long as the looper runs.
                scheduleMessage(this, 3, controller.config.getReportDelay());
                break;

            case 4:
                reportStatus();
                controller.provider.setActive(true);
                controller.workHandler.removeCallbacks(null);
                // Without this countdown the thread started by stop would block on await and never
                // quit the looper.
                controller.readyLatch.countDown();
                break;
        }
    }
}
