/*
 * initSDK fills a new instance's Config with the app id, versions and device id and hands the
 * instance to CrashReportBuilder.create. The same instance is then passed as the source to the
 * upload queue by reportEvent and to the exception reporter by reportCustomErr.
 */
package com.bytedance.crash;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.EventUploadQueue;
import unnamed.ExceptionReporter;
import unnamed.LogEvent;

/**
 * One monitored SDK or app module: its own app id and version in the report header, its tags and
 * custom data. Its events and errors go through the crash reporter's upload queue.
 */
public class MonitorCrash {
    public final Config mConfig = new Config();
    /**
     * A ConcurrentHashMap, so tags can be added from several threads; it rejects null keys and
     * values.
     */
    public final Map<String, String> mTagMap = new ConcurrentHashMap<>();
    public AttachUserData mCustomData;

    public static MonitorCrash initSDK(Context context, String aid, long versionCode, String versionName,
                                       String deviceId) {
        MonitorCrash crash = new MonitorCrash();
        crash.mConfig.mAid = aid;
        crash.mConfig.mVersionInt = versionCode;
        crash.mConfig.mVersionStr = versionName;
        crash.mConfig.mDeviceId = deviceId;
        CrashReportBuilder.create(crash);
        return crash;
    }

    public Config config() {
        return mConfig;
    }

    public void reportEvent(String serviceName, int status, JSONObject category, JSONObject metric,
                            JSONObject extra) {
        EventUploadQueue.enqueueEvent(this, LogEvent.createEvent(serviceName, status, category, metric, extra));
    }

    public void reportCustomErr(String message, String type, Throwable throwable) {
        // Reported under the fixed label core_exception_monitor with the given message and type;
        // the true and null arguments are passed as they stand.
        ExceptionReporter.reportExceptionWithType(this, throwable, message, true, null, type,
                "core_exception_monitor");
    }

    public static class Config {
        public String mAid;
        /**
         * Stays -1 until initSDK sets it.
         */
        public long mVersionInt = -1;
        public String mVersionStr;
        public String mChannel;
        public String mPackageName;
        public String mDeviceId;
        public long mUID;
        public String[] mSoList;

        /**
         * Returns the same Config so that setters can be chained.
         */
        public Config setChannel(String channel) {
            mChannel = channel;
            return this;
        }
    }
}
