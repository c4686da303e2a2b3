/*
 * Writes the current network type name under the "access" key of the given JSON object, using the
 * Context supplied at construction, and always reports success.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.bdinstall.InstallCommonUtils;
import com.bytedance.common.utility.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

class AccessInfoProvider extends BaseJsonItem {
    private final Context context;

    AccessInfoProvider(Context context) {
        super(true, true);
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected boolean parseJson(JSONObject jsonObject) throws JSONException {
        // parseJson returns true whatever the network lookup yields.
        InstallCommonUtils.putIfNotEmpty(jsonObject, "access", NetworkUtils2.getNetworkTypeName(context));
        return true;
    }
}
