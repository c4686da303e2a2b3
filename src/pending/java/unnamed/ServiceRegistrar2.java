/*
 * Registers the device registration store for an install config. It chooses DeviceIdFilter when
 * filtering is enabled and DefaultService otherwise. A PerformanceReporter registered under the
 * same install key may then replace that choice through getSetting. The final store goes into
 * InstanceRegistry under that key.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.bdinstall.o00O0O;

public class ServiceRegistrar2 extends BaseInitializer {
    @SuppressLint("VisibleForTests")
    public static void registerServices(Context context, AppLogConfig config, o00O0O installConfig) {
        AccountSession accountSession = BaseInitializer.createAccountSession(context, config, installConfig);

        DeviceRegistrationStore deviceProvider;
        if (!config.isFilterEnabled()) {
            deviceProvider = new DefaultService(context, accountSession);
        } else {
            deviceProvider = new DeviceIdFilter(context, accountSession);
        }

        PerformanceReporter reporter = InstanceRegistry.get(PerformanceReporter.class, installConfig.OooOO0());

        if (reporter != null) {
            // The reporter gets the chosen provider as the fallback value.
            deviceProvider = reporter.getSetting(DeviceRegistrationStore.class, deviceProvider);
        }

        InstanceRegistry.put(DeviceRegistrationStore.class, deviceProvider, installConfig.OooOO0());
    }
}
