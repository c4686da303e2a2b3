/*
 * Reads the UMENG_APPKEY entry from this app's manifest meta-data and writes it into the given
 * JSON object under "appkey". The constructor keeps the Context that parseJson later uses to look
 * up its own package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import org.json.JSONException;
import org.json.JSONObject;

public class AppKeyCollector extends BaseJsonItem {
    private Context context;

    AppKeyCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean parseJson(JSONObject jot) throws JSONException, SecurityException {
        String packageName = this.context.getPackageName();
        try {
            // The flag 128 is PackageManager.GET_META_DATA; without it metaData would come back
            // null and no key would be written.
            BaseBundle data = this.context.getPackageManager().getApplicationInfo(packageName, 128).metaData;
            if (data != null) {
                jot.put("appkey", data.getString("UMENG_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when the lookup fails or there is no meta-data, so the caller gets
        // success with "appkey" simply absent.
        return true;
    }
}
