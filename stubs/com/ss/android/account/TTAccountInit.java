// Stand-in for the account SDK's entry point (com.ss.android.account.TTAccountInit): keeps the
// configuration the app passes in; there is no sign-in service behind it.
package com.ss.android.account;

import com.ss.android.TTAccountConfig;
import com.ss.android.TTAccountExtraConfig;

public class TTAccountInit {
    private static TTAccountConfig config;
    private static TTAccountExtraConfig extraConfig;

    public static void init(TTAccountConfig accountConfig) {
        config = accountConfig;
    }

    public static TTAccountConfig getConfig() {
        return config;
    }

    public static void setExtraConfig(TTAccountExtraConfig extra) {
        extraConfig = extra;
    }

    public static TTAccountExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public static void initProjectMode(Object projectMode) {
    }
}
