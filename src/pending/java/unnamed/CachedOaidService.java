/*
 * Returns the device OAID through OuidHelper, initialising the helper once per instance before
 * asking whether it is supported. A null context or no support gives null.
 */
package unnamed;

import android.content.Context;

public class CachedOaidService implements OaidProvider {
  public boolean initialized = false;

  @Override
  public String fetchOaid(Context context) {
    if (context == null) {
      return null;
    }
    if (!this.initialized) {
      OuidHelper.init(context);
      this.initialized = true;
    }
    boolean isInitialized = OuidHelper.isInitialized();
    TraceLogger.log("getOAID", "isSupported", isInitialized);
    if (!isInitialized) {
      return null;
    }
    return OuidHelper.getOuid(context);
  }
}
