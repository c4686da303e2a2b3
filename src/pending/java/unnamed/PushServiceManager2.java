/*
 * Process-wide singleton PushService. init stores the configuration and common-params provider,
 * and each subcomponent is built lazily on its first request using double-checked locking on this
 * instance. Several getters read the configuration or its context (getPushConfig, getReporter,
 * getProcessStartHandler, getClientIntelligenceService, getMonitor), and getCommonParams reads the
 * provider, so init must run before them or they throw NullPointerException. The static accessors
 * all route through getInstance to the same object.
 */
package unnamed;

import com.bytedance.android.service.manager.push.interfaze.IMultiProcessEventSenderService;
import com.bytedance.android.service.manager.push.monitor.IMultiProcessMonitor;
import com.bytedance.android.service.manager.push.monitor.IPushSdkMonitorService;
import com.bytedance.push.MultiProcessEventSenderService;
import com.bytedance.push.PushConfiguration;
import com.bytedance.push.client.intelligence.ClientIntelligenceServiceImpl;
import com.bytedance.push.interfaze.IClientIntelligenceService;
import com.bytedance.push.monitor.MultiProcessMonitor;
import com.bytedance.push.monitor.PushSdkMonitorServiceImpl;
import com.bytedance.push.notification.PushMsgHandler;
import com.bytedance.push.sys.broadcast.SystemBroadcastServiceImpl;
import com.ss.android.message.util.ToolUtils;

import java.util.Map;

import org.json.JSONObject;

public class PushServiceManager2 implements PushService {

    /**
     * Null until init runs; set again on each init call and read by the lazy getters when they
     * build components.
     */
    private PushConfiguration configuration;

    private CommonParamsProvider commonParams;

    private volatile PushReporter reporter;

    private volatile PushDataProvider dataProvider;

    private volatile StorageManager storageManager;

    private PushListener listener;

    private volatile JSONObject extra;

    private volatile PushChannelManager channelManager;

    private volatile PushHelper helper;

    private volatile DataStore dataStore;

    private volatile PushMonitor monitor;

    private volatile PushSettingsImpl settings;

    private volatile PushRegisterCallback registerCallback;

    private volatile PushCallback pushCallback;

    private volatile SelectionListener selectionListener;

    /**
     * Created eagerly with the instance, unlike the other components, so getLogger never needs
     * locking.
     */
    private PushLoggerImpl logger = new PushLoggerImpl();

    private volatile ProcessStartHandler processStartHandler;

    private volatile IClientIntelligenceService intelligenceService;

    private volatile IMultiProcessEventSenderService eventSenderService;

    private volatile IPushSdkMonitorService sdkMonitorService;

    private volatile IMultiProcessMonitor multiProcessMonitor;

    private volatile PushBroadcastRegistry broadcastRegistry;

    /**
     * Created at class load, so getInstance never returns null.
     */
    private static PushServiceManager2 instance = new PushServiceManager2();


    /**
     * Goes through getPushConfig, which dereferences the configuration, so it throws
     * NullPointerException before init.
     */
    public static StatsMonitor getStatsMonitor() {
        return PushServiceManager2.getInstance().getPushConfig();
    }

    public static PushLogger getEventRecorder() {
        return PushServiceManager2.getInstance().getLogger();
    }


    public static PushService getInstance() {
        return instance;
    }

    public static PushMonitor getMonitorInstance() {
        return PushServiceManager2.getInstance().getMonitor();
    }

    public static PushCallback getMessageHandler() {
        return PushServiceManager2.getInstance().getPushCallback();
    }

    public static PushCallback2 getSystemBroadcast() {
        return PushServiceManager2.getInstance().getPushCallback2();
    }

    @Override
    public PushDataProvider getDataProvider() {
        // First unsynchronized read skips the lock once the field is set. The second read inside
        // the lock stops two racing threads from each constructing one. volatile makes the fully
        // built object visible to other threads. The same pattern repeats in every lazy getter
        // below.
        if (dataProvider == null) {
            synchronized (this) {
                if (dataProvider == null) {
                    dataProvider = new PushDataProviderImpl();
                }
            }
        }
        return dataProvider;
    }

    @Override
    public PushChannelManager getPushService() {
        if (channelManager == null) {
            synchronized (this) {
                if (channelManager == null) {
                    channelManager = new PushChannelManagerImpl(this);
                }
            }
        }
        return channelManager;
    }

    @Override
    public StorageManager getStorageManager() {
        if (storageManager == null) {
            synchronized (this) {
                if (storageManager == null) {
                    storageManager = new StorageManagerImpl();
                }
            }
        }
        return storageManager;
    }

    @Override
    public PushHelper getHelper() {
        if (helper == null) {
            synchronized (this) {
                if (helper == null) {
                    helper = new PushHelperImpl();
                }
            }
        }
        return helper;
    }

    @Override
    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    @Override
    public PushCallback getPushCallback() {
        if (pushCallback == null) {
            synchronized (this) {
                if (pushCallback == null) {
                    // Receives whatever configuration init last set, which is null if init has not
                    // run yet.
                    pushCallback = new PushMsgHandler(getConfiguration());
                }
            }
        }
        return pushCallback;
    }

    @Override
    public SelectionListener getSelectionListener() {
        if (selectionListener == null) {
            synchronized (this) {
                if (selectionListener == null) {
                    selectionListener = new SelectionListenerImpl();
                }
            }
        }
        return selectionListener;
    }

    @Override
    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }


    @Override
    public PushSettings getPushSettings() {
        if (settings == null) {
            synchronized (this) {
                if (settings == null) {
                    settings = new PushSettingsImpl();
                }
            }
        }
        return settings;
    }

    @Override
    public PushLogger getLogger() {
        return logger;
    }

    @Override
    public StatsMonitor getPushConfig() {
        // No lazy creation here: it reads statsMonitor from the current configuration on every
        // call.
        return getConfiguration().statsMonitor;
    }

    @Override
    public PushCallback2 getPushCallback2() {
        // Building this may first create the settings and push callback. Those getters lock the
        // same monitor again, which Java allows for the owning thread, so there is no
        // self-deadlock.
        if (registerCallback == null) {
            synchronized (this) {
                if (registerCallback == null) {
                    registerCallback = new PushRegisterCallback(getPushSettings(), getPushCallback(), getConfiguration());
                }
            }
        }
        return registerCallback;
    }

    @Override
    public PushReporter getReporter() {
        if (reporter == null) {
            synchronized (this) {
                if (reporter == null) {
                    // getConfiguration().context throws NullPointerException if init has not
                    // stored a configuration.
                    reporter = new PushReporterImpl(getConfiguration().context);
                }
            }
        }
        return reporter;
    }

    @Override
    public void prepare() {
        // Each call creates a new PushProxy and hands it to PushProxyRegistry; this object keeps
        // no reference to it.
        PushProxy proxy = new PushProxy();
        PushProxyRegistry.register(proxy);
    }

    @Override
    public void init(PushConfiguration configuration, CommonParamsProvider commonParams) {
        // Only stores the references. Components already built keep whatever configuration they
        // were given at creation time.
        this.configuration = configuration;
        this.commonParams = commonParams;
    }

    @Override
    public PushBroadcastRegistry getBroadcastRegistry() {
        if (broadcastRegistry == null) {
            synchronized (this) {
                if (broadcastRegistry == null) {
                    broadcastRegistry = new SystemBroadcastServiceImpl();
                }
            }
        }
        return broadcastRegistry;
    }

    @Override
    public IMultiProcessMonitor getMultiProcessMonitor() {
        if (multiProcessMonitor == null) {
            synchronized (this) {
                if (multiProcessMonitor == null) {
                    multiProcessMonitor = new MultiProcessMonitor();
                }
            }
        }
        return multiProcessMonitor;
    }

    @Override
    public DataStore getDataStore() {
        if (dataStore == null) {
            synchronized (this) {
                if (dataStore == null) {
                    dataStore = new DataStoreImpl();
                }
            }
        }
        return dataStore;
    }

    @Override
    public ProcessStartHandler getProcessStartHandler() {
        if (processStartHandler == null) {
            synchronized (this) {
                if (processStartHandler == null) {
                    // Reads the configuration field directly, so it throws NullPointerException
                    // before init.
                    processStartHandler = new ProcessStartHandlerImpl(configuration.context);
                }
            }
        }
        return processStartHandler;
    }

    @Override
    public IClientIntelligenceService getClientIntelligenceService() {
        if (intelligenceService == null) {
            synchronized (this) {
                if (intelligenceService == null) {
                    intelligenceService = new ClientIntelligenceServiceImpl(getConfiguration().context);
                }
            }
        }
        return intelligenceService;
    }

    @Override
    public Map<String, String> getCommonParams() {
        // Asks the provider on every call, so the result reflects the provider's current state; it
        // throws NullPointerException before init.
        return commonParams.getCommonParams();
    }

    @Override
    public PushConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public PushMonitor getMonitor() {
        if (monitor == null) {
            synchronized (this) {
                if (monitor == null) {
                    // The main-process check runs once and the chosen monitor is cached, so the
                    // monitor kind is fixed for this instance's lifetime.
                    if (ToolUtils.isMainProcess(getConfiguration().context)) {
                        monitor = new MainProcessMonitor(getConfiguration());
                    } else {
                        monitor = new SubProcessMonitor();
                    }
                }
            }
        }
        return monitor;
    }

    @Override
    public IMultiProcessEventSenderService getMultiProcessEventSenderService() {
        if (eventSenderService == null) {
            synchronized (this) {
                if (eventSenderService == null) {
                    eventSenderService = new MultiProcessEventSenderService();
                }
            }
        }
        return eventSenderService;

    }

    @Override
    public IPushSdkMonitorService getPushSdkMonitorService() {
        if (sdkMonitorService == null) {
            synchronized (this) {
                if (sdkMonitorService == null) {
                    sdkMonitorService = new PushSdkMonitorServiceImpl();
                }
            }
        }
        return sdkMonitorService;
    }
}
