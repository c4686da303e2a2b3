/*
 * Runnable whose run only calls PollingEngine.trigger.
 */
package unnamed;

class TriggerRunnable implements Runnable {
    TriggerRunnable() {
    }

    @Override
    public void run() {
        PollingEngine.trigger();
    }
}
