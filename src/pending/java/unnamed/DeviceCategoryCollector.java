/*
 * Writes a device_category entry, taken from the o00O0O object's OooOo0O(), into a JSON object;
 * the Context argument is not kept.
 */
package unnamed;

import android.content.Context;

import com.bytedance.bdinstall.o00O0O;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceCategoryCollector extends BaseJsonItem {
    private final o00O0O deviceInfo;

    DeviceCategoryCollector(Context context, o00O0O installConfig) {
        super(true, true);
        this.deviceInfo = installConfig;
    }

    @Override
    protected boolean parseJson(JSONObject jSONObject) throws JSONException, SecurityException {
        // A JSONException from put is rethrown as a RuntimeException, so this method either
        // returns true or throws unchecked.
        try {
            jSONObject.put("device_category", this.deviceInfo.OooOo0O());
            return true;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
