/*
 * Base for ApmHub implementations that leaves six component factories and the HTTP service
 * abstract, while the stores, filter, sampler and reporter get defaults that subclasses can
 * override. Every default factory builds a new object on each call, so a caller that needs one
 * shared instance must keep the first result.
 */
package com.bytedance.apm6.hub;

import com.bytedance.services.apm.api.IHttpService;

import org.json.JSONObject;

import unnamed.ApmHub;
import unnamed.ConfigProvider;
import unnamed.MemoryConfigProvider;
import unnamed.DefaultConfigProvider;
import unnamed.DefaultReporter;
import unnamed.DeviceInfoProvider;
import unnamed.Encryptor;
import unnamed.Filter;
import unnamed.ParamFormatter;
import unnamed.Reporter;
import unnamed.Sampler;
import unnamed.SecondaryStore;
import unnamed.StatusMonitor;
import unnamed.Startable;

public abstract class BaseApmHub implements ApmHub {

    @Override
    public JSONObject getExtraInfo() {
        return null;
    }

    protected abstract DeviceInfoProvider createSettings();

    protected abstract ParamFormatter createNetworkConfig();

    protected abstract Encryptor createDataProvider();

    protected abstract IHttpService getHttpService();

    protected abstract Startable createEventHandler();

    protected ConfigProvider createPrimaryStore() {
        return new DefaultConfigProvider();
    }

    protected SecondaryStore createSecondaryStore() {
        return new SecondaryStore();
    }

    protected Filter createFilter() {
        return new Filter();
    }

    protected Sampler createSampler() {
        return new Sampler();
    }

    protected abstract MemoryConfigProvider createUploadPolicy();

    protected Reporter createReporter() {
        // The reporter takes whatever getReportConfig() returns at the moment of creation.
        return new DefaultReporter(getReportConfig());
    }

    protected abstract StatusMonitor createStatusMonitor();

    /**
     * Returns 0 by default; a subclass overrides this to give a nonzero value.
     */
    protected long getDefaultDelay() {
        return 0;
    }
}
