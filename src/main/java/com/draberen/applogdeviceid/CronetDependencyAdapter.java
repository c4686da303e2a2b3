/*
 * Supplies app identity and logging hooks to a network layer through a single
 * BaseDependencyAdapter instance. inject must run first: it stores the context that getChannel
 * needs and registers INSTANCE with LoggerProvider and NativeBridge. Device and user ids are read
 * live from AppLogEntryPoint on each call, while app name, id and versions come from BuildConfig.
 * getBypassBOEJSON builds a fixed rule set of path and host patterns as JSON.
 */
package com.draberen.applogdeviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlogUploader;
import unnamed.AppLogEntryPoint;
import unnamed.BaseDependencyAdapter;
import unnamed.LoggerProvider;
import unnamed.NativeBridge;

public class CronetDependencyAdapter extends BaseDependencyAdapter {
    /**
     * Null until inject is called; getChannel passes it on to AppLogHelper.getChannel.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    public static CronetDependencyAdapter INSTANCE = new CronetDependencyAdapter();

    public static void inject(Context context) {
        CronetDependencyAdapter.context = context;
        LoggerProvider.getInstance().setAdapter(INSTANCE);
        NativeBridge.getInstance().registerAdapter(INSTANCE);
    }

    @Override
    public boolean loggerDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public String getChannel() {
        return AppLogHelper.getChannel(context);
    }

    @Override
    public String getDeviceId() {
        return AppLogEntryPoint.getDid();
    }

    @Override
    public String getUpdateVersionCode() {
        // The update, manifest and plain version codes all report "43100", taken from
        // APP_VERSION_CODE.
        return String.valueOf(BuildConfig.APP_VERSION_CODE);
    }

    @Override
    public String getManifestVersionCode() {
        return String.valueOf(BuildConfig.APP_VERSION_CODE);
    }

    @Override
    public String getVersionName() {
        return BuildConfig.APP_VERSION_NAME;
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(BuildConfig.APP_VERSION_CODE);
    }

    @Override
    public String getUserId() {
        return AppLogEntryPoint.getUserId();
    }

    @Override
    public String getAppName() {
        return BuildConfig.APP_NAME;
    }

    @Override
    public String getAppId() {
        return String.valueOf(BuildConfig.APP_ID);
    }

    @Override
    public void sendAppMonitorEvent(String category, String jsonStr) {
        // The jsonStr argument is parsed as JSON and category is passed first to upload. If
        // jsonStr is not valid JSON, the event is dropped without any log.
        try {
            JSONObject value = new JSONObject(jsonStr);
            AlogUploader.upload(category, value);
        } catch (JSONException e) {
        }

    }

    @Override
    public String getBypassBOEJSON() {
        // Produces an object with the keys bypass_boe_path_list and bypass_boe_host_list.
        // JSONObject.wrap turns the map into a JSONObject and each list into a JSONArray. Key
        // order follows HashMap iteration and is not fixed.
        Map<String, List<String>> rules = new HashMap<>();
        List<String> paths = new ArrayList<>();
        paths.add("/service/*/log/");
        paths.add("/applog/monitor/");
        rules.put("bypass_boe_path_list", paths);

        List<String> hosts = new ArrayList<>();
        hosts.add("*.snssdk.com/");
        hosts.add("m.toutiao.com");
        hosts.add("edge-upload-boe.bytedance.net");
        hosts.add("vuer-boe.byted.org");
        hosts.add("edge-upload-boe.byted.org");
        hosts.add("edge-upload-boei18n.bytedance.net");
        hosts.add("edge-upload-boei18n.byted.org");
        hosts.add("staging-openapi-boe.byted.org");
        rules.put("bypass_boe_host_list", hosts);
        Object object = JSONObject.wrap(rules);
        String boeConfig = object.toString();
        // Logged at info level on every call, whatever the build type.
        Log.i("CronetDependencyAdapter", "getBypassBOEJSON: " + boeConfig);
        return boeConfig;
    }
}
