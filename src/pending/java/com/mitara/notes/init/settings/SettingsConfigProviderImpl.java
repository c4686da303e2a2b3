/*
 * Supplies configuration to the settings framework. getConfig builds an eager config from the
 * application context, the main-process flag, and the request and AB-version services.
 * getLazyConfig carries only the update version code as a string and uses "0" when the lookup
 * fails.
 */
package com.mitara.notes.init.settings;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.mitara.notes.NotesApplication;
import com.ss.android.common.util.ToolUtils;

import unnamed.LazyConfig;
import unnamed.SettingsRequestServiceImpl;
import unnamed.SettingsAbVersionServiceImpl;
import unnamed.ServiceLocator;
import unnamed.SettingsConfig;

public class SettingsConfigProviderImpl implements SettingsConfigProvider {

    private static final String TAG = SettingsConfigProviderImpl.class.getSimpleName();
    /**
     * Both services are created once in the constructor and reused by every getConfig call.
     */
    private SettingsRequestServiceImpl settingsRequestService;
    private SettingsAbVersionServiceImpl settingsAbVersionService;

    public SettingsConfigProviderImpl() {
        settingsRequestService = new SettingsRequestServiceImpl();
        settingsAbVersionService = new SettingsAbVersionServiceImpl();
    }

    @Override
    public SettingsConfig getConfig() {
        final NotesApplication application = NotesApplication.getInstance();
        // Computed again on each call instead of cached.
        boolean isMainProcess = ToolUtils.isMainProcess(application);
        return new SettingsConfig.Builder().context(NotesApplication.getInstance())
                .requestService(settingsRequestService)
                .isMainProcess(isMainProcess)
                .abVersionService(settingsAbVersionService)
                .build();
    }

    @Override
    public LazyConfig getLazyConfig() {
        // Stays "0" when the lookup throws. The exception is reported through IEnsure when that
        // service is available, then printed.
        String version = "0";
        try {
            version = String.valueOf(ServiceLocator.getService(AppCommonContext.class).getUpdateVersionCode());
        } catch (Exception e) {
            IEnsure ensure = ServiceLocator.getService(IEnsure.class);
            if (ensure != null) {
                ensure.ensureNotReachHere(e, "getLazyConfig");
            }
            e.printStackTrace();
        }
        return new LazyConfig.Builder().updateVersionCode(version).build();
    }

}
