/*
 * Parses and serializes a JSON record made of a component map and an update version code. The
 * constructor decodes component_info, a string, into a map through StringUtils2 and reads
 * update_version_code as an int. getComponentsOf splits one map entry on commas, and toString
 * writes the same two keys back.
 */
package unnamed;

import android.text.TextUtils;

import com.ss.android.message.util.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ComponentProcessInfo extends BaseComponentInfo {
    public Map<String, String> componentInfo;
    public int updateVersionCode;
    private final String componentInfoKey = "component_info";
    private final String updateVersionCodeKey = "update_version_code";

    public ComponentProcessInfo(String str) {
        // A null or empty input leaves componentInfo null and updateVersionCode 0.
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String optString = jSONObject.optString("component_info");
                if (!TextUtils.isEmpty(optString)) {
                    this.componentInfo = StringUtils2.stringToMap(optString, new HashMap());
                }
                // optInt yields 0 when the key is missing or not numeric.
                this.updateVersionCode = jSONObject.optInt("update_version_code");
            } catch (Throwable th) {
                Logger8.logErrorWithThrowable("ComponentProcessInfo", "error when parse ComponentProcessInfo ", th);
            }
        }
    }

    public List<String> getComponentsOf(String str) {
        // Returns null both when no map was parsed and when the key has no entry.
        if (this.componentInfo == null) {
            return null;
        }
        String str2 = this.componentInfo.get(str);
        if (str2 == null) {
            return null;
        }
        return ToolUtils.stringDividedByCommaToList(str2);
    }

    public String toString() {
        JSONObject jSONObject = new JSONObject();
        if (this.componentInfo != null) {
            add(jSONObject, this.componentInfoKey, StringUtils2.mapToString(this.componentInfo));
        }
        add(jSONObject, this.updateVersionCodeKey, this.updateVersionCode);
        return jSONObject.toString();
    }
}
