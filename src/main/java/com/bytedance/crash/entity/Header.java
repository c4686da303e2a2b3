package com.bytedance.crash.entity;

import android.content.Context;
import android.os.Build;

import com.bytedance.crash.CrashRuntime;

import java.util.Map;

import org.json.JSONObject;

import unnamed.CrashJsonBuilder;
import unnamed.JsonUtils;

/**
 * The "header" object of a crash report, built from the app's common params (CrashRuntime's reporter)
 * and the device's build facts. Member names are the ones its callers use.
 */
public class Header {
    private final Context context;
    private final JSONObject json = new JSONObject();

    public Header(Context context) {
        this.context = context;
    }

    /** A header filled with the app's common params. */
    public static Header createCommonHeader(Context context) {
        Header header = new Header(context);
        header.putParams(CrashRuntime.getReporter().getHeaderMap());
        return header;
    }

    /** The header sent around a wrapped upload: the same common params. */
    public static Header createWrapperHeader(Context context) {
        return createCommonHeader(context);
    }

    public static Header createHeader(Context context) {
        return createCommonHeader(context);
    }

    /** A report builder whose header is filled for a crash of the given process and times. */
    public static CrashJsonBuilder createCrashBuilder(String processName, Context context, long appStartTime, long crashTime) {
        Header header = createCommonHeader(context);
        putDeviceInfo(header);
        header.putPackageInfo();
        JsonUtils.putIfNotNull(header.json, "process_name", processName);
        JsonUtils.putIfNotNull(header.json, "app_start_time", appStartTime);
        JsonUtils.putIfNotNull(header.json, "crash_time", crashTime);
        CrashJsonBuilder builder = new CrashJsonBuilder();
        builder.setHeader(header);
        return builder;
    }

    /** Puts the given params into the header and returns its JSON. */
    public JSONObject putParams(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                JsonUtils.putIfNotNull(json, e.getKey(), e.getValue());
            }
        }
        return json;
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject getHeaderJson() {
        return json;
    }

    /** Adds the device facts (os, model, brand, api level). */
    public static void putDeviceInfo(Header header) {
        JsonUtils.putIfNotNull(header.json, "os", "Android");
        JsonUtils.putIfNotNull(header.json, "os_version", Build.VERSION.RELEASE);
        JsonUtils.putIfNotNull(header.json, "os_api", Build.VERSION.SDK_INT);
        JsonUtils.putIfNotNull(header.json, "device_model", Build.MODEL);
        JsonUtils.putIfNotNull(header.json, "device_brand", Build.BRAND);
        JsonUtils.putIfNotNull(header.json, "device_manufacturer", Build.MANUFACTURER);
        JsonUtils.putIfNotNull(header.json, "cpu_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null);
    }

    /** Adds the crash reporter's own facts (session and start time). */
    public static void putSessionInfo(Header header) {
        JsonUtils.putIfNotNull(header.json, "session_id", CrashRuntime.getSessionId());
        JsonUtils.putIfNotNull(header.json, "npth_start_time", CrashRuntime.getStartTime());
    }

    /** Adds the package facts. */
    public void putPackageInfo() {
        if (context != null) {
            JsonUtils.putIfNotNull(json, "package", context.getPackageName());
        }
    }

    /** Adds the device id as stored by the crash reporter. */
    public void putDeviceId() {
        JsonUtils.putIfNotNull(json, "device_id", CrashRuntime.getStorage().getId());
    }

    /** Adds the process name. */
    public void putProcessTag() {
        JsonUtils.putIfNotNull(json, "process_tag", CrashRuntime.getProcessTag());
    }

    /** True when a header lacks what a report needs (the app id). */
    public static boolean lacksAppId(JSONObject header) {
        return header == null || header.opt("aid") == null || "".equals(String.valueOf(header.opt("aid")));
    }

    /** True when a header carries a version to compare. */
    public static boolean hasUpdateVersionCode(JSONObject header) {
        return header != null && header.opt("update_version_code") != null;
    }

    /** True when the header records a params error. */
    public static boolean hasParamsError(JSONObject header) {
        return header != null && header.has("params_err");
    }

    public static boolean is64BitDevice() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static boolean isX86Device() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }
}
