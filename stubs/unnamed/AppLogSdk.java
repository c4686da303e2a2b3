// Stands for the facade of the SDK that AppLogInitializer starts with the app's identity (channel,
// app id, device-id supplier, version info with the UPC config) and three switch suppliers; the
// SDK's own entry is not in this tree. Plain: it keeps what it is given and starts only the UPC
// component's lifecycle service (found through ServiceManager) with the app's UpcConfig.
package unnamed;

import android.app.Application;

import com.bytedance.upc.IUpcLifecycleService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import kotlin.jvm.functions.Function0;

public final class AppLogSdk {
    /** The app's version as the SDK reports it, and the UPC config. */
    public static final class AppInfo {
        public final String versionName;
        public final long versionCode;
        public final long updateVersionCode;
        /** The UpcConfig the app built. */
        public final UpcConfig upcConfig;

        public AppInfo(String versionName, long versionCode, long updateVersionCode, UpcConfig upcConfig) {
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.updateVersionCode = updateVersionCode;
            this.upcConfig = upcConfig;
        }
    }

    private static Function0<Boolean> flagOffProvider;
    private static Function0<Boolean> flagOff2Provider;
    private static Function0<Boolean> flagOnProvider;
    private static AppInfo appInfo;

    public static void setFlagOffProvider(Function0<Boolean> provider) {
        flagOffProvider = provider;
    }

    public static void setFlagOff2Provider(Function0<Boolean> provider) {
        flagOff2Provider = provider;
    }

    public static void setFlagOnProvider(Function0<Boolean> provider) {
        flagOnProvider = provider;
    }

    public static void init(String channel, int appId, Function0<String> deviceIdProvider,
                            Application application, AppInfo info) {
        appInfo = info;
        IUpcLifecycleService upc = ServiceManager.get().getService(IUpcLifecycleService.class);
        if (upc != null) upc.init(application, info.upcConfig);
    }
}
