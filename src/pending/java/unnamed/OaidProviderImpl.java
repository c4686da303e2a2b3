/*
 * Returns the OAID from OaidHelper, or null when the context is null or the helper reports no
 * support; every non-null-context call logs the support result first.
 */
package unnamed;

import android.content.Context;

public class OaidProviderImpl implements OaidProvider {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        boolean supported = OaidHelper.isSupported();
        TraceLogger.log("getOAID", "isSupported", supported);
        //当前不支持
        if (!supported) {
            return null;
        }

        return OaidHelper.getOaid(context);
    }
}
