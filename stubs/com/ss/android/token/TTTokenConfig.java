// Stand-in for the account SDK's token settings (com.ss.android.token.TTTokenConfig): refresh
// interval, test-server switch and the hosts whose requests carry the token.
package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

public class TTTokenConfig {
    public interface LocalTest {
        boolean isLocalTest();
    }

    private long updateInterval;
    private LocalTest localTest;
    private final List<String> hostList = new ArrayList<>();

    public TTTokenConfig setUpdateInterval(long interval) {
        this.updateInterval = interval;
        return this;
    }

    public TTTokenConfig setLocalTest(LocalTest test) {
        this.localTest = test;
        return this;
    }

    public TTTokenConfig addHostList(List<String> hosts) {
        hostList.addAll(hosts);
        return this;
    }

}
