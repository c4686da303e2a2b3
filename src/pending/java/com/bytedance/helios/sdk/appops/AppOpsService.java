/*
 * Decides once, during init, whether app ops monitoring should run, and starts the monitor later
 * if so. init stores the application context and draws a sampling decision from the rate in the
 * params map's "settings" entry. start reads both values, so init must run first; otherwise
 * mEnabled stays false and start does nothing. Each setter passes this service and the given
 * collaborator to a static NoteEventHandler method. onNewSettings and stop have empty bodies.
 */
package com.bytedance.helios.sdk.appops;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bytedance.helios.api.HeliosService;

import java.util.Map;

import unnamed.CrashMonitor;
import unnamed.DataStore;
import unnamed.NoteEventHandler;
import unnamed.SdkSettings;
import unnamed.AppLogger;
import unnamed.LogService;
import unnamed.EventMonitor2;
import unnamed.RuleEngine3;
import unnamed.Sampling;
import unnamed.ProcessUtils5;

/**
 * Helios service that starts the app ops monitor when sampled in.
 */
@RequiresApi(api = Build.VERSION_CODES.R)
@Keep
public class AppOpsService implements HeliosService {

    /**
     * Defaults to false, so a missing settings entry or an older platform leaves monitoring off.
     */
    private boolean mEnabled;

    private Context mContext;

    @Override
    public void init(@NonNull Application application, @NonNull Map<String, Object> params) {
        // Below this API level neither the context nor the flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.mContext = application;

            SdkSettings settings = (SdkSettings) params.get("settings");
            // With no settings entry, the flag keeps its earlier value.
            if (settings != null) {
                double sampleRate = settings.getConfig().getSampleRate();

                mEnabled = Sampling.INSTANCE.shouldSample(sampleRate);
            }
        }
    }

    @Override
    public void onNewSettings(@NonNull SdkSettings settings) {

    }

    @Override
    public void setAppLog(@NonNull AppLogger appLogger) {
        NoteEventHandler.bindAppLog(this, appLogger);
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
        // Runs only in the main process; if create returns null, no monitor is started.
        if (mEnabled && ProcessUtils5.INSTANCE.isMainProcess(mContext)) {
            AppOpsMonitor appOpsMonitor = AppOpsMonitor.create(mContext);
            if (appOpsMonitor != null) {
                appOpsMonitor.start();
            }
        }
    }

    public void stop() {

    }
}
