/*
 * Builds JSON crash report bodies for one MonitorCrash: a header describing app and device
 * identity, plus, when a crash type is given, custom user data and tag filters. Constructing a
 * builder registers it with CrashModuleRegistry, schedules CrashReportTask and asks
 * ApmConfigManager to schedule a config fetch, so every init or create call triggers that work.
 * buildHeader fills missing version and device id values into the monitor's config in place, so
 * later headers and the common-params provider reuse them. init also hands CrashRuntime a provider
 * whose common params are a freshly built header converted to a map.
 */
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApmConfigManager;
import unnamed.CrashModuleRegistry;
import unnamed.CrashReportTask;
import unnamed.JsonUtils;
import unnamed.NpthLog;

public class CrashReportBuilder {
    protected MonitorCrash mMonitor;

    private CrashReportBuilder(MonitorCrash monitor) {
        mMonitor = monitor;
        // Registration and scheduling live in the constructor, so each new instance, including one
        // made by create, triggers them again.
        CrashModuleRegistry.register(this);
        CrashReportTask.schedule();
        ApmConfigManager.scheduleFetch(0);
    }

    public boolean isMonitor(Object o) {
        // Identity comparison, not equals, so only the exact monitor instance this builder wraps
        // matches.
        return mMonitor == o;
    }

    public String getAid() {
        return mMonitor.mConfig.mAid;
    }

    /**
     * Same as buildReport but also stores the given array under "line_num"; any exception from a
     * put is swallowed, so the caller can get a partial object, for example only "header" if
     * building the custom data throws.
     */
    public JSONObject buildReportWithLines(CrashType crashType, JSONArray lines) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("header", buildHeader());
            // A null crash type gives a report with the header only, so no custom data or filters
            // are looked up.
            if (crashType != null) {
                // When buildCustomData returns null, org.json's put with a null value removes the
                // key, so "custom" is simply absent.
                ret.put("custom", buildCustomData(crashType));
                ret.put("filters", buildTagFilters(crashType));
            }
            ret.put("line_num", lines);
        } catch (Throwable ignored) {
        }
        return ret;
    }

    public JSONObject buildReport(CrashType crashType) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("header", buildHeader());
            if (crashType != null) {
                ret.put("custom", buildCustomData(crashType));
                ret.put("filters", buildTagFilters(crashType));
            }
        } catch (Throwable ignored) {
        }
        return ret;
    }

    @NonNull
    private JSONObject buildTagFilters(CrashType crashType) {
        // The same tag map is used for every crash type; the JSONObject constructor copies the
        // entries present at call time.
        return new JSONObject(mMonitor.mTagMap);
    }

    @Nullable
    private JSONObject buildCustomData(CrashType crashType) {
        AttachUserData userData = mMonitor.mCustomData;
        if (userData != null) {
            // A null map means no data for this crash type, which leaves "custom" out of the
            // report.
            Map data = userData.getUserData(crashType);
            if (data == null) {
                return null;
            }
            return new JSONObject(data);
        }
        return null;
    }

    @Nullable
    private JSONObject buildHeader() {
        JSONObject header = new JSONObject();
        try {
            // Package info is only read while mPackageName is unset, and it only fills mVersionInt
            // while it holds the -1 sentinel and mVersionStr while it is null, so values the
            // caller configured win; any failure leaves them unchanged.
            if (mMonitor.mConfig.mPackageName == null) {
                Context ctx = CrashRuntime.getContext();
                String packageName = ctx.getPackageName();
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName,
                        PackageManager.GET_META_DATA);

                if (packageInfo != null) {
                    if (mMonitor.mConfig.mVersionInt == -1) {
                        mMonitor.mConfig.mVersionInt = packageInfo.versionCode;
                    }
                    if (mMonitor.mConfig.mVersionStr == null) {
                        mMonitor.mConfig.mVersionStr = packageInfo.versionName;
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // A null or empty device id is fetched from storage and cached on the config, so later
        // headers and the provider's getDeviceId see it.
        if (TextUtils.isEmpty(mMonitor.mConfig.mDeviceId)) {
            mMonitor.mConfig.mDeviceId = CrashRuntime.getStorage().getId();
        }

        try {
            // The aid is always written as a string, whatever type the config holds.
            header.put("aid", String.valueOf(mMonitor.mConfig.mAid));
            // update_version_code and version_code both carry the same config value.
            header.put("update_version_code", mMonitor.mConfig.mVersionInt);
            header.put("version_code", mMonitor.mConfig.mVersionInt);
            header.put("app_version", mMonitor.mConfig.mVersionStr);
            header.put("channel", mMonitor.mConfig.mChannel);
            header.put("package", mMonitor.mConfig.mPackageName);
            header.put("device_id", mMonitor.mConfig.mDeviceId);
            header.put("user_id", mMonitor.mConfig.mUID);
            header.put("os", "Android");
            // The list is only written when non-null; an empty list becomes an empty JSON array.
            if (mMonitor.mConfig.mSoList != null) {
                JSONArray soList = new JSONArray();
                for (String s : mMonitor.mConfig.mSoList) {
                    soList.put(s);
                }
                header.put("so_list", soList);
            }
            // isSingleUpload returns false here, so this field is written as 0.
            header.put("single_upload", isSingleUpload() ? 1 : 0);
        } catch (JSONException e) {
            // On a JSON failure the header is still returned with the keys added before it.
            NpthLog.errorCatch(e);
        }
        return header;
    }

    /**
     * A new header is built on every call; only the config fields it fills in persist between
     * calls.
     */
    public JSONObject getHeader() {
        return buildHeader();
    }

    public boolean isSingleUpload() {
        return false;
    }

    /**
     * The application context is cast to Application, so a context whose application context is
     * not an Application throws here.
     */
    static void init(Context context, final MonitorCrash crash) {
        final CrashReportBuilder builder = new CrashReportBuilder(crash);
        CrashRuntime.init((Application) context.getApplicationContext(), context, new ICommonParams() {
            @Override
            public Map<String, Object> getCommonParams() {
                // The header is rebuilt on each request, so config changes made after init show up
                // in later common params.
                JSONObject header = builder.buildHeader();
                return JsonUtils.toHashMap(header);
            }

            @Override
            public List<String> getPatchInfo() {
                return null;
            }

            @Override
            public String getDeviceId() {
                // Read straight from the config, so it stays empty until buildHeader or the caller
                // has set it.
                return crash.mConfig.mDeviceId;
            }

            @Override
            public String getSessionId() {
                return null;
            }

            @Override
            public long getUserId() {
                return crash.mConfig.mUID;
            }

            @Override
            public Map<String, Integer> getPluginInfo() {
                return null;
            }
        });
    }

    static void create(MonitorCrash monitor) {
        // The instance is not kept here; its constructor's registration and scheduling are the
        // whole effect.
        new CrashReportBuilder(monitor);
    }
}
