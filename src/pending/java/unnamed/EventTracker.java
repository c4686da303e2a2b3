/*
 * Reports an event by building its parameters, passing them to the callback taken from the config
 * object, logging the event, and then having the subclass reset its session state.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.bdinstall.o00O0O;

import org.json.JSONObject;

public abstract class EventTracker {
    public void trackEvent(o00O0O installConfig, String str) {
        // The parameters are built before the null checks, so buildEventParams still runs when no
        // callback is present, while resetSession runs only once the event has been delivered.
        JSONObject params = buildEventParams();
        if (installConfig != null && installConfig.OooOo() != null) {
            installConfig.OooOo().onEvent(str, params);
            if (!TextUtils.isEmpty(str)) {
                InstallLogger.log("EventTracking# " + str + installConfig.OooO() + ", " + params);
            }
            resetSession();
            if (!TextUtils.isEmpty(str)) {
                InstallLogger.log("EventTracking# " + str + installConfig.OooO() + " reset.");
            }
        }
    }

    protected abstract void resetSession();

    protected abstract JSONObject buildEventParams();
}
