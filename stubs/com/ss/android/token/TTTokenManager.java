// Stand-in for the account SDK's token manager (com.ss.android.token.TTTokenManager): remembers
// the hosts and settings it is given; it holds no token, since there is no sign-in service.
package com.ss.android.token;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTTokenManager {
    private static final List<String> hosts = new ArrayList<>();
    private static Context appContext;
    private static TTTokenConfig tokenConfig;

    public static void addConfigHost(List<String> hostList) {
        hosts.addAll(hostList);
    }

    public static void initialize(Context context, TTTokenConfig config) {
        appContext = context.getApplicationContext();
        tokenConfig = config;
    }

    /** The SDK refreshes its token here; this stand-in holds none, so there is nothing to refresh. */
    public static void updateToken() {
    }

    public static Context getApplicationContext() {
        return appContext;
    }
}
