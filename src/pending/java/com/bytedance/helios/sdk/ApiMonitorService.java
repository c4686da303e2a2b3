/*
 * Service that initialises the shared detector registry when started; each collaborator setter
 * passes this service and the given value to NoteEventHandler.
 */
package com.bytedance.helios.sdk;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.helios.api.HeliosService;

import java.util.Map;

import unnamed.AppLogger;
import unnamed.CrashMonitor;
import unnamed.DataStore;
import unnamed.DetectorRegistry;
import unnamed.EventMonitor2;
import unnamed.LogService;
import unnamed.NoteEventHandler;
import unnamed.RuleEngine3;
import unnamed.SdkSettings;

@Keep
public class ApiMonitorService implements HeliosService {
    /**
     * Refers to the shared DetectorRegistry instance rather than one per service.
     */
    private final DetectorRegistry mDetectionManager = DetectorRegistry.INSTANCE;

    @Override
    public void init(@NonNull Application application, @NonNull Map<String, Object> extraParamMap) {
    }

    @Override
    public void setAppLog(@NonNull AppLogger logService) {
        NoteEventHandler.bindAppLog(this, logService);
    }

    @Override
    public void setEventMonitor(@NonNull EventMonitor2 eventMonitor) {
        NoteEventHandler.bindEventMonitor(this, eventMonitor);
    }

    @Override
    public void setExceptionMonitor(@NonNull CrashMonitor exceptionMonitor) {
        NoteEventHandler.bindExceptionMonitor(this, exceptionMonitor);
    }

    @Override
    public void setLogger(@NonNull LogService logService) {
        NoteEventHandler.bindLogger(this, logService);
    }

    @Override
    public void setRuleEngine(RuleEngine3 ruleEngine) {
        NoteEventHandler.bindRuleEngine(this, ruleEngine);
    }

    @Override
    public void setStore(@NonNull DataStore store) {
        NoteEventHandler.bindStore(this, store);
    }

    @Override
    public void start() {
        // HeliosEnvImpl calls this after init and all setters, so the registry is initialised
        // last.
        mDetectionManager.init();
    }

    /**
     * Not part of HeliosService; nothing here undoes start.
     */
    public void stop() {
    }

    @Override
    public void onNewSettings(@NonNull SdkSettings settings) {

    }
}
