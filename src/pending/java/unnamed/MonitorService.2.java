/*
 * Declares a bus service's monitoring calls: JSON-carrying event and status-duration reports,
 * ensureNotReachHere for a Throwable, and a user-activity signal.
 */
package unnamed;

import com.ss.android.ug.bus.IUgBusService;

import org.json.JSONObject;

public interface MonitorService extends IUgBusService {
    void monitorEvent(String str, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3);

    void monitorStatusAndDuration(String str, int i, JSONObject jSONObject, JSONObject jSONObject2);

    void ensureNotReachHere(Throwable th);

    void onUserActive();
}
