/*
 * Returns the OAID from OaidDevice after logging whether it is supported, or null for a null
 * context or an unsupported device.
 */
package unnamed;

import android.content.Context;

public class OaidServiceImpl implements OaidProvider {
    @Override
    public String fetchOaid(Context context) {
        if (context == null) {
            return null;
        }
        boolean isSupported = OaidDevice.isSupported();
        TraceLogger.log("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }
        return OaidDevice.getOaid(context);
    }
}
