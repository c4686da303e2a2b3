/*
 * Replaces a nested "oaid" object in a JSON header with its "id" string, mutating and returning
 * the same object; failures are logged, not thrown.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class HeaderUtils {

    public static JSONObject transferHeader(JSONObject obj) {
        try {
            final JSONObject oaidObj = obj.optJSONObject("oaid");
            if (oaidObj != null) {
                String oaid = oaidObj.optString("id", null);
                // A missing or empty id leaves the nested object in place.
                if (!TextUtils.isEmpty(oaid)) {
                    obj.put("oaid", oaid);
                }
            }

        } catch (Exception e) {
            Logger.getInstance().error("transferHeader failed", e);
        }
        return obj;
    }

}
