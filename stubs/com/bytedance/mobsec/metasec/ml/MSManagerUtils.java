// Stand-in for the device-security SDK's entry (com.bytedance.mobsec.metasec.ml.MSManagerUtils):
// init keeps a manager per app id; it collects and sends nothing.
package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MSManagerUtils {
    private static final Map<String, MSManager> managers = new HashMap<>();

    public static synchronized void init(Context context, MSConfig config) {
        managers.put(config.appId, new MSManager());
    }

    public static synchronized MSManager get(String appId) {
        return managers.get(appId);
    }
}
