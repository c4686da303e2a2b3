// Stand-in for the account SDK's extra settings (com.ss.android.TTAccountExtraConfig): how often
// the SDK refreshes the user info.
package com.ss.android;

public class TTAccountExtraConfig {
    private long updateInfoInterval;

    public void setUpdateInfoInterval(long interval) {
        this.updateInfoInterval = interval;
    }

    public long getUpdateInfoInterval() {
        return updateInfoInterval;
    }
}
