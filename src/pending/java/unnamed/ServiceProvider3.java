/*
 * Gives out one shared provider of four push-support services, each created lazily on its first
 * request and then reused. Three are default implementations held in static fields. The monitor is
 * an instance field, looked up by reflection through the push SDK's service manager, and falls
 * back to a no-op monitor when any step throws.
 */
package unnamed;

import com.bytedance.android.service.manager.PushServiceManager;

import java.lang.reflect.Method;

public class ServiceProvider3 implements PushComponents {
    private static PushComponents instance;
    private static volatile ConfigService configService;
    private static volatile HttpParamSigner dataService;
    private volatile PushRequestMonitor monitorService;
    private static volatile TaskService taskService;

    private ServiceProvider3() {
    }

    public static PushComponents getInstance() {
        if (instance == null) {
            synchronized (ServiceProvider3.class) {
                if (instance == null) {
                    instance = new ServiceProvider3();
                }
            }
        }
        return instance;
    }

    @Override // unnamed.PushComponents
    public TaskService getStore() {
        // The unlocked check skips locking once the service exists, and the second check under the
        // lock keeps two racing threads from each creating one. Locking on this works because
        // getInstance hands out a single object.
        if (taskService == null) {
            synchronized (this) {
                if (taskService == null) {
                    taskService = new DefaultTaskService();
                }
            }
        }
        return taskService;
    }

    @Override // unnamed.PushComponents
    public ConfigService getPolicy() {
        // Same pattern as getStore; all four getters share the same lock.
        if (configService == null) {
            synchronized (this) {
                if (configService == null) {
                    configService = new DefaultConfigService();
                }
            }
        }
        return configService;
    }

    @Override // unnamed.PushComponents
    public HttpParamSigner getScheduler() {
        if (dataService == null) {
            synchronized (this) {
                if (dataService == null) {
                    dataService = new DefaultDataService();
                }
            }
        }
        return dataService;
    }

    @Override // unnamed.PushComponents
    public PushRequestMonitor getTracker() {
        if (this.monitorService == null) {
            synchronized (this) {
                if (this.monitorService == null) {
                    try {
                        // Resolved reflectively so the push SDK stays an optional dependency
                        Method method = PushServiceManager.class.getMethod("get", new Class[0]);
                        // The chain is get, then getPushExternalService, then
                        // getPushSdkMonitorService. Each method is looked up on the runtime class
                        // of the previous result, so a missing method throws and lands in the
                        // catch.
                        Object serviceManager = method.invoke(null, new Object[0]);
                        Method m_getPushExternalService = serviceManager.getClass().getMethod("getPushExternalService", new Class[0]);
                        Object p = m_getPushExternalService.invoke(serviceManager, new Object[0]);
                        Method m_getPushSdkMonitorService = p.getClass().getMethod("getPushSdkMonitorService", new Class[0]);
                        this.monitorService = (PushRequestMonitor) m_getPushSdkMonitorService.invoke(p, new Object[0]);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Logger8.logErrorWithTag("PushCommonSupport", "error when getPushSdkMonitorService,use default");
                        this.monitorService = new NoOpMonitorService();
                    }
                }
            }
        }
        return this.monitorService;
    }
}
