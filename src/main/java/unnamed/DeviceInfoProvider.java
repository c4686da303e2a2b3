/*
 * Single-method contract for supplying device details as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface DeviceInfoProvider {
   JSONObject getDeviceInfo();
}
