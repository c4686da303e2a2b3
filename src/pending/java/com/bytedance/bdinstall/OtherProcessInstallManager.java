/*
 * Registrar that performs no registration of its own and leaves most callbacks empty. It
 * subscribes to install-info changes and forwards each update to the install service and, when one
 * is set, to an event bus. The info last passed to setConfig backs getConfigHolder and getDid,
 * which return null until setConfig is called.
 */
package com.bytedance.bdinstall;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import unnamed.AppLogConfig;
import unnamed.DeviceRegistrar;
import unnamed.EventBus;
import unnamed.EventCallback;
import unnamed.InstallService;
import unnamed.InstanceRegistry;
import unnamed.InstallLogFacade;
import unnamed.UserInfoEvent;
import unnamed.WorkerListener;

final class OtherProcessInstallManager implements DeviceRegistrar, InstallInfoManager.InstallInfoListener {
    private InstallService installService;
    private EventBus mEventListener;
    private InstallInfo mInfoHolder;

    OtherProcessInstallManager(InstallService installService2) {
        this.installService = installService2;
        InstallLogFacade.info("OTHER PROCESS IMPL");
    }

    @Override
    public InstallInfo getConfigHolder() {
        if (this.mInfoHolder == null) {
            return null;
        }
        return this.mInfoHolder.clone();
    }

    @Override
    public void initialize(Context context, Map<String, String> map, boolean z, boolean z2) {
    }

    @Override
    public void setConfig(InstallInfo installInfo) {
        this.mInfoHolder = installInfo;
    }

    @Override
    public void updateHeader(Context context, Map<String, Object> map) {
    }

    @Override
    public boolean handleResponse(JSONObject jSONObject) {
        return false;
    }

    @Override
    public void dispatchEvent(InstallConfig installConfig, AppLogConfig appLogConfig) {
        InstallInfoManager installInfoManager = new InstallInfoManager(installConfig.getContext());
        installInfoManager.setAppConfig(installConfig);
        installInfoManager.subscribeInstallInfo(installConfig.getContext(), this);
        CdidCache.getCdid(installConfig);
        InstanceRegistry.put(WorkerListener.class, new DeviceTokenListener(installConfig), String.valueOf(installConfig.getAppId()));
    }

    @Override
    public void onInstallInfoUpdate(InstallInfo installInfo, String str) {
        InstallLogFacade.info("install info changed : " + installInfo);
        this.installService.setConfig(installInfo);
        if (this.mEventListener != null) {
            this.mEventListener.post(new UserInfoEvent(installInfo));
        }
    }

    public void setEventListener(EventBus eventBus) {
        this.mEventListener = eventBus;
    }

    @Override
    public void setListener(AppLogConfig appLogConfig) {
    }

    @Override
    public void sendEvent(Context context, AppLogConfig appLogConfig, long j, EventCallback eventCallback) {
    }

    @Override
    public String getDid() {
        // No device id is available before setConfig has stored an InstallInfo.
        if (this.mInfoHolder == null) {
            return null;
        }
        return this.mInfoHolder.getDeviceId();
    }

    @Override
    public void start() {
    }
}
