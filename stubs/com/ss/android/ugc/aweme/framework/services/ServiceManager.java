// Stand-in for the SDK vendor's service locator (ServiceManager). The vendor's annotation processor turns
// @ServiceImpl classes into a lookup table at build time; this stand-in holds that table by class name and
// creates an implementation on first use (one instance per implementation).
package com.ss.android.ugc.aweme.framework.services;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    /** Service interface -> implementation, as listed by the @ServiceImpl annotations in the tree (BridgeService: by the
     *  generated table in unnamed/ComponentFactory). */
    private static final String[][] TABLE = {
            {"com.bytedance.timonbase.ITMBasicModeLifecycleService", "com.bytedance.timon.ruler.adapter.RulerBasicLifecycleServiceImpl"},
            {"com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService", "com.bytedance.timon.ruler.adapter.RulerBusinessServiceImpl"},
            {"com.bytedance.timon.ruler.adapter.impl.IRulerHardCodeValidatorService", "com.bytedance.timon.ruler.adapter.RulerHardCodeValidatorServiceImpl"},
            {"com.bytedance.timonbase.ITMLifecycleService", "com.bytedance.timon_monitor_impl.MonitorLifecycleServiceImpl"},
            {"com.bytedance.upc.IUpcLifecycleService", "com.bytedance.upc.common.CommonService"},
            {"com.bytedance.upc.common.ICommonBusinessService", "com.bytedance.upc.common.CommonBusinessService"},
            {"com.bytedance.upc.IUpcBusinessService", "com.bytedance.upc.common.CommonBusinessService"},
            {"com.bytedance.timon_monitor_api.IMonitorBusinessService", "com.bytedance.timon_monitor_impl.MonitorBusinessServiceImpl"},
            {"com.bytedance.timonbase.ITMBusinessService", "com.bytedance.timon_monitor_impl.MonitorBusinessServiceImpl"},
            {"com.ss.android.update.UpdateService", "com.ss.android.update.UpdateServiceImpl"},
            {"com.bytedance.sdk.bridge.api.BridgeService", "com.draberen.task.BridgeInitTask"},
    };

    private final Map<String, Object> instances = new HashMap<>();

    public static ServiceManager get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> cls) {
        for (String[] row : TABLE) {
            if (!row[0].equals(cls.getName())) continue;
            Object impl = instances.get(row[1]);
            if (impl == null) {
                try {
                    impl = Class.forName(row[1]).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    return null;
                }
                instances.put(row[1], impl);
            }
            return (T) impl;
        }
        return null;
    }
}
