// Stand-in for the device-security SDK's per-app manager (com.bytedance.mobsec.metasec.ml.MSManager).
package com.bytedance.mobsec.metasec.ml;

public class MSManager {
    public void setDeviceID(String deviceId) {
    }

    public void setInstallID(String installId) {
    }
}
