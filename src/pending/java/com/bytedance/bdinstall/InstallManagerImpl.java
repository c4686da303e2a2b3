/*
 * Main-process registrar that builds the device register and the worker dispatcher from the first
 * config passed to dispatchEvent, then drives them. start() and sendEvent queue work on the thread
 * named by the app id, where doStartInstall runs its body once and the "_install_started_v2" flag
 * is written to the install settings. initialize and updateHeader push header values into the
 * register and post a HeaderChangedEvent when any value changed. The volatile fields are written
 * under the lock in dispatchEvent and read without it, from callers and from queued runnables.
 */
package com.bytedance.bdinstall;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.AppLogConfig;
import unnamed.DeviceRegister;
import unnamed.DeviceRegisterHelper;
import unnamed.DeviceRegisterImpl;
import unnamed.DeviceRegistrar;
import unnamed.EventBus;
import unnamed.EventCallback;
import unnamed.HandlerTask;
import unnamed.HeaderChangedEvent;
import unnamed.InstallService;
import unnamed.InstanceRegistry;
import unnamed.InstallLogFacade;
import unnamed.PerformanceReporter;
import unnamed.WorkerListener;

/**
 * Registrar for the main process. dispatchEvent builds init and installStarter once, and
 * isInitialized() checks only installStarter.
 */
final class InstallManagerImpl implements DeviceRegistrar {
    /**
     * Static, so EnvHolder.init runs at most once per process, whatever the number of managers.
     */
    private static final AtomicBoolean applicationInitialized = new AtomicBoolean(false);
    /**
     * Used only by sendEvent, which hands it the HandlerTask.
     */
    private InstallService dispatcherService;
    private volatile DeviceRegister init;
    private volatile InstallConfig installConfig;
    private volatile WorkerDispatcher installStarter;
    private final AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * The register and the dispatcher receive this bus only when dispatchEvent builds them, so it
     * must be set before then to reach them; a later setEventListener affects only the posts made
     * by this class.
     */
    private volatile EventBus mEventListener;

    InstallManagerImpl(InstallService installService) {
        this.dispatcherService = installService;
    }

    /**
     * Throws if called before dispatchEvent. isStart makes the body run at most once per manager.
     * Order: reporter start, init worker, starter, then refreshing install info.
     */
    private void doStartInstall(boolean z) {
        if (!isInitialized() || this.installConfig == null) {
            throw new RuntimeException("please init first");
        } else if (!this.isStart.getAndSet(true)) {
            // Present only when dispatchEvent registered one for the "local_test" channel;
            // otherwise null.
            PerformanceReporter performanceReporter = InstanceRegistry.get(PerformanceReporter.class, this.installConfig.getAppIdString());
            if (performanceReporter != null) {
                performanceReporter.start();
            }
            this.init.startInitWorker();
            this.installStarter.start(z);
            // A fresh manager is bound to the config before refreshing, as refreshInstallInfo
            // reads it.
            InstallInfoManager installInfoManager = new InstallInfoManager(this.installConfig.getContext());
            installInfoManager.setAppConfig(this.installConfig);
            installInfoManager.refreshInstallInfo();
        }
    }

    private boolean isInitialized() {
        return this.installStarter != null;
    }

    /**
     * Reads installConfig without a null check; start() checks first, and sendEvent calls this
     * only from its queued runnable.
     */
    private void markInstallStarted() {
        // Writes the flag only when it is not set yet, so repeated starts add no extra apply().
        if (!DeviceRegisterHelper.getInstallSettings(this.installConfig.getContext(), this.installConfig).getBoolean("_install_started_v2", false)) {
            DeviceRegisterHelper.getInstallSettings(this.installConfig.getContext(), this.installConfig).edit().putBoolean("_install_started_v2", true).apply();
        }
    }

    public void initApplication(Application application) {
        // A null application leaves the flag unset, so a later call with a real application can
        // still run EnvHolder.init.
        if (application != null && applicationInitialized.compareAndSet(false, true)) {
            EnvHolder.init(application);
        }
    }

    @Override
    public void initialize(Context context, Map<String, String> map, boolean z, boolean z2) {
        SharedPreferences.Editor editor;
        boolean z3;
        // Opened with the context argument, not the config's context.
        SharedPreferences installSettings = DeviceRegisterHelper.getInstallSettings(context, this.installConfig);
        // z decides persistence: when false the editor stays null and the values only update the
        // register.
        if (z) {
            editor = installSettings.edit();
        } else {
            editor = null;
        }
        // Set once any header value has changed
        boolean z4 = false;
        // With no register yet, nothing is stored, z4 stays false, and neither a resend nor an
        // event follows.
        if (this.init != null) {
            z4 = false;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // The update is called before the "|| z4" check, so every entry is applied even
                // once z4 is true. Swapping the operands would skip later entries.
                if (this.init.updateHeader(key, value) || z4) {
                    z3 = true;
                } else {
                    z3 = false;
                }
                if (editor != null) {
                    editor.putString(key, value);
                }
                z4 = z3;
            }
            if (editor != null) {
                editor.apply();
            }
        }
        // Resending needs a changed header, z2 set and a built dispatcher.
        if (z4 && z2 && this.installStarter != null) {
            this.installStarter.resendLast();
        }
        if (z4 && this.mEventListener != null) {
            // The event carries the register's whole header after all entries were applied, not
            // just the changed keys.
            this.mEventListener.post(new HeaderChangedEvent(this.init.getHeader()));
        }
    }

    @Override
    public void setListener(final AppLogConfig appLogConfig) {
        InstallLogFacade.info("install#clearInstallInfoWhenSwitchChildMode");
        // All three must be built by dispatchEvent, otherwise the error is logged and nothing is
        // queued.
        if (this.installStarter == null || this.installConfig == null || this.init == null) {
            InstallLogFacade.logError(new RuntimeException("not init yet"));
            return;
        }
        InstallLogFacade.info("clearInstallInfoWhenSwitchChildMode " + appLogConfig);
        NamedThreads.runOnThread(this.installConfig.getAppIdString(), new Runnable() {
            @Override
            public void run() {
                // Order on the worker: apply the new env without the second flag, clear stored
                // data, then sync the header.
                InstallManagerImpl.this.installStarter.updateEnv(appLogConfig, false);
                InstallManagerImpl.this.init.clearData();
                InstallManagerImpl.this.init.syncHeader();
            }
        });
    }

    @Override
    public InstallInfo getConfigHolder() {
        // Null until dispatchEvent has built the register.
        if (this.init == null) {
            return null;
        }
        return this.init.buildDeviceInfo();
    }

    @Override
    public void sendEvent(Context context, final AppLogConfig appLogConfig, long j, EventCallback eventCallback) {
        InstallLogFacade.info("install#resetInstallInfoWhenSwitchChildMode");
        // Only installStarter is checked; dispatchEvent assigns installConfig before it, so the
        // config is set too whenever this passes.
        if (this.installStarter != null) {
            InstallLogFacade.info("resetInstallInfoWhenSwitchChildMode " + appLogConfig);
            HandlerTask handlerTask = new HandlerTask(j, eventCallback, this.installConfig);
            // The task is notified and its clear scheduled before the env switch is queued.
            this.dispatcherService.notifyListener(false, handlerTask);
            handlerTask.scheduleClear();
            if (this.installConfig != null) {
                NamedThreads.runOnThread(this.installConfig.getAppIdString(), new Runnable() {
                    @Override
                    public void run() {
                        // Once started, only the env change is reported; otherwise the env is
                        // applied first and the install is started with true, unlike start(),
                        // which passes false.
                        if (InstallManagerImpl.this.isStart.get()) {
                            InstallManagerImpl.this.installStarter.onEnvChanged(appLogConfig, true, false);
                            return;
                        }
                        InstallLogFacade.info("not start yet,start it " + appLogConfig);
                        InstallManagerImpl.this.installStarter.updateEnv(appLogConfig, false);
                        InstallManagerImpl.this.doStartInstall(true);
                        InstallManagerImpl.this.markInstallStarted();
                    }
                });
                return;
            }
            return;
        }
        InstallLogFacade.logError(new RuntimeException("not init yet"));
    }

    @Override
    public void updateHeader(Context context, Map<String, Object> map) {
        // Unlike initialize, this neither persists values nor triggers a resend; it only posts the
        // event.
        if (this.init != null) {
            boolean z = false;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Same order rule as in initialize: the update runs before the sticky flag is
                // checked.
                if (this.init.updateHeader(key, value) || z) {
                    z = true;
                } else {
                    z = false;
                }
            }
            if (z && this.mEventListener != null) {
                this.mEventListener.post(new HeaderChangedEvent(this.init.getHeader()));
            }
        }
    }

    @Override
    public boolean handleResponse(JSONObject jSONObject) {
        JSONObject headerIfReady;
        // False tells the caller nothing was merged, either because the register is missing or
        // because it has no header ready.
        if (this.init == null || (headerIfReady = this.init.getHeaderIfReady()) == null) {
            return false;
        }
        InstallCommonUtils.mergeJson(jSONObject, headerIfReady);
        return true;
    }

    @Override
    public void dispatchEvent(InstallConfig installConfig2, AppLogConfig appLogConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        InstallLogFacade.info("main process install#init\uff1aaid: " + installConfig2.getAppId());
        // The lock makes concurrent first calls build a single register and dispatcher; any later
        // call, even with another config, is ignored, and installConfig keeps the first one.
        synchronized (this) {
            if (this.installStarter == null) {
                this.installConfig = installConfig2;
                if (TextUtils.equals(installConfig2.getChannel(), "local_test")) {
                    // Any failure to load or construct the class is logged and ignored, so the
                    // channel works without it.
                    try {
                        Class<?> cls = Class.forName("com.bytedance.bdinstall.nu.NUModeServiceImpl");
                        InstanceRegistry.put(PerformanceReporter.class, (PerformanceReporter) cls.getConstructor(InstallConfig.class).newInstance(installConfig2), String.valueOf(installConfig2.getAppId()));
                    } catch (Throwable th) {
                        InstallLogFacade.error("not find new user mode impl ,ignore");
                    }
                }
                // The register gets the bus before the dispatcher is created, and both share the
                // same config and env.
                this.init = new DeviceRegisterImpl(installConfig2.getContext(), installConfig2, appLogConfig);
                this.init.setEventListener(this.mEventListener);
                this.installStarter = new WorkerDispatcher(installConfig2, this.init, EnvHolder.getInstance(), appLogConfig);
                this.installStarter.setListener(this.mEventListener);
                // Registered under the same decimal app id that getAppIdString() yields, which
                // doStartInstall uses for lookups.
                InstanceRegistry.put(WorkerListener.class, new DeviceTokenSaver(installConfig2, appLogConfig), String.valueOf(installConfig2.getAppId()));
            }
        }
        // Elapsed milliseconds include any time spent waiting for the lock.
        InstallLogFacade.info("init \uff1a" + (System.currentTimeMillis() - currentTimeMillis));
    }

    @Override
    public void setConfig(InstallInfo installInfo) {
    }

    public void setEventListener(EventBus eventBus) {
        this.mEventListener = eventBus;
    }

    @Override
    public String getDid() {
        if (this.init == null) {
            return null;
        }
        return this.init.getDeviceId();
    }

    @Override
    public void start() {
        // Throws on the caller's thread, so a missing init surfaces here instead of inside the
        // queued runnable.
        if (!isInitialized() || this.installConfig == null) {
            throw new RuntimeException("please init first");
        }
        InstallLogFacade.info("install#start aid : " + this.installConfig.getAppId());
        NamedThreads.runOnThread(this.installConfig.getAppIdString(), new Runnable() {
            @Override
            public void run() {
                InstallManagerImpl.this.doStartInstall(false);
            }
        });
        // Runs on the caller's thread right away, so the flag can be written before the queued
        // doStartInstall runs.
        markInstallStarted();
    }
}
