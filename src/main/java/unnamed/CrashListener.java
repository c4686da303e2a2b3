/*
 * Wraps crash reports in CrashEvent objects and fans them out to listeners held in a shared static
 * queue. dispatchCrash records each event in a static list, then calls onCrash on every listener.
 * notifyExit sets the static exited flag and calls onFinish on each listener. A listener that
 * throws is skipped, so the remaining listeners are still called.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CrashListener {

    static void notifyExit() {
        exited = true;
        if (listeners != null && !listeners.isEmpty()) {
            for (CrashListener listener : listeners) {
                try {
                    listener.onFinish();
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    }

    static void dispatchCrash(CrashType crashType, JSONObject jsonObject) {
        CrashEvent event = new CrashEvent(jsonObject, crashType);
        // The event is stored before the listener check, so it is kept even when no listener is
        // registered.
        events.add(event);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (CrashListener listener : listeners) {
            try {
                listener.onCrash(crashType, event);
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    private static ConcurrentLinkedQueue<CrashListener> listeners = new ConcurrentLinkedQueue<>();
    private static volatile boolean exited = false;
    private static LinkedList<CrashEvent> events = new LinkedList<>();

    public CrashListener() {

    }

    public void onFinish() {

    }

    public abstract void onCrash(CrashType crashType, CrashEvent event);

    public static class CrashEvent {

        private final CrashType crashType;
        private final JSONObject data;
        private final JSONObject header;

        CrashEvent(JSONObject json, CrashType crashType) {
            this.crashType = crashType;
            // LAUNCH reports carry their payload as the first element of a "data" array; every
            // other type reads fields from the top-level JSON. The header is taken from the top
            // level in both cases.
            if (crashType == CrashType.LAUNCH) {
                data = ((JSONArray) json.opt("data")).optJSONObject(0);
            } else {
                data = json;
            }
            header = json.optJSONObject("header");
        }

        public long getAppStartTime() {
            // Returns -1 when the report has no start time.
            return data.optLong("app_start_time", -1);
        }

        @Nullable
        public String getStack() {
            // NATIVE and JAVA keep the stack under "data", LAUNCH under "stack"; any other type
            // gives null.
            switch (crashType) {
                case NATIVE:
                    return data.optString("data", null);
                case JAVA:
                    return data.optString("data", null);
                case LAUNCH:
                    return data.optString("stack", null);
            }
            return null;
        }

        @Nullable
        public String getCrashThreadName() {
            return data.optString("crash_thread_name", null);
        }

    }

}
