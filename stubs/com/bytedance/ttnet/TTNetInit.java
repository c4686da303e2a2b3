// Stand-in for the network SDK's start-up entry (TTNetInit): keeps the app's dependencies and installs its common-params and monitor hooks in NetworkParams. The native engine is not part of this build, so requests go through the OkHttp client.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

import unnamed.BaseDependencyAdapter;
import unnamed.MelveRenDepend;

public class TTNetInit {
    /** The settings key of the HTTP DNS domain. */
    public static final String DOMAIN_HTTPDNS_KEY = "httpdns";

    private static volatile MelveRenDepend sMelveRenDepend;
    private static volatile BaseDependencyAdapter sCronetDepend;

    public static void setMelveRenDepend(MelveRenDepend depend) {
        sMelveRenDepend = depend;
    }

    public static MelveRenDepend getMelveRenDepend() {
        return sMelveRenDepend;
    }

    public static void setCronetDepend(BaseDependencyAdapter depend) {
        sCronetDepend = depend;
    }

    /** listener: the stack's command listener, unused here; isMainProcess likewise. */
    public static void tryInitMelveRen(Context context, Application application,
                                       NetworkParams.ApiProcessHook apiProcessHook,
                                       NetworkParams.MonitorProcessHook monitorProcessHook,
                                       Object listener, boolean isMainProcess) {
        NetworkParams.setApiProcessHook(apiProcessHook);
        NetworkParams.setMonitorProcessHook(monitorProcessHook);
        NetworkParams.tryApiProcessHookInit();
    }
}
