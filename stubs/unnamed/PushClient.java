// Stands for the push SDK's client facade as far as its event support goes. Plain: there is no
// push server here, so the sync policy only keeps the signals it is handed (the last one and a
// count) and syncs nothing.
package unnamed;

import android.content.Intent;

public class PushClient {
    private static final EventSupport EVENT_SUPPORT = new EventSupport();

    public static EventSupport getEventSupport() {
        return EVENT_SUPPORT;
    }

    public static class EventSupport {
        private final SignalPolicy policy = new SignalPolicy();

        public SignalPolicy getPolicy() {
            return policy;
        }
    }

    public static class SignalPolicy {
        private Intent lastSignal;
        private int signals;

        public synchronized void handleSignal(Intent intent) {
            lastSignal = intent;
            signals++;
            PushLogFacade.logDebugWithTag("SignalPolicy", "signal " + intent);
        }

        public synchronized Intent getLastSignal() {
            return lastSignal;
        }

        public synchronized int getSignalCount() {
            return signals;
        }
    }
}
