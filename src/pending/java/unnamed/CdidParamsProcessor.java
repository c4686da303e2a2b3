/*
 * Adds the cached cdid for the install config to outgoing JSON and keeps it out of the extra
 * parameters. parseJson reads CdidCache and writes "cdid" only when the value is non-empty, and it
 * returns whether it wrote anything.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bdinstall.CdidCache;
import com.bytedance.bdinstall.InstallConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class CdidParamsProcessor extends BaseJsonItem {

    private final Context context;

    private final InstallConfig config;

    CdidParamsProcessor(Context context, InstallConfig config) {
        super(true, true);
        this.context = context;
        this.config = config;
    }

    @Override
    protected boolean parseJson(JSONObject jSONObject) throws JSONException, SecurityException {
        String cdid = CdidCache.getCdid(this.config);
        if (!TextUtils.isEmpty(cdid)) {
            jSONObject.put("cdid", cdid);
            return true;
        }
        return false;
    }

    @Override
    public void parseExtra(JSONObject jSONObject) {
        super.parseExtra(jSONObject);
        // Removing after the base call drops any "cdid" key still present once the base work is
        // done.
        jSONObject.remove("cdid");
    }
}
