/*
 * Adds an os field to a JSON object. On HarmonyOS it also attaches a harmony object holding the
 * API level, platform version and release type read from build properties.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class HarmonyOsInfo {
  void putOsInfo(JSONObject json) {
    boolean harmonyOs = OsUtils.isHarmonyOs();
    try {
      json.put("os", harmonyOs ? "Harmony" : "Android");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (!harmonyOs) {
      return;
    }
    JSONObject harmonyJson = new JSONObject();
    try {
      harmonyJson.put("os_api", BuildProperties.get("hw_sc.build.os.apiversion"));
      harmonyJson.put("os_version", BuildProperties.get("hw_sc.build.platform.version"));
      harmonyJson.put("release_type", BuildProperties.get("hw_sc.build.os.releasetype"));
    } catch (Throwable t) {
      t.printStackTrace();
    }
    try {
      json.put("harmony", harmonyJson);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
