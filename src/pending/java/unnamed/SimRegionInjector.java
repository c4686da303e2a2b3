/*
 * Adds a sim_region field to a JSON object: parseJson passes the json, that key and the value of
 * DeviceInfoProvider2.getSimCountryIso2(configProvider) to o0OO00O.OooOOO and always returns true.
 */
package unnamed;

import android.content.Context;

import com.bytedance.bdinstall.o00O0O;
import com.bytedance.bdinstall.o0OO00O;

import org.json.JSONException;
import org.json.JSONObject;

class SimRegionInjector extends BaseJsonItem {

    private final Context context;
    private final o00O0O configProvider;

    SimRegionInjector(Context context, o00O0O configProvider) {
        super(true, false);

        this.context = context;
        this.configProvider = configProvider;
    }

    @Override
    protected boolean parseJson(JSONObject json) throws JSONException {
        o0OO00O.OooOOO(json, "sim_region", DeviceInfoProvider2.getSimCountryIso2(configProvider));
        return true;
    }
}
