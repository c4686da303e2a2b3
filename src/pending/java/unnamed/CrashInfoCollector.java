/*
 * Assembles a crash report in a ReportData over numbered steps run in order: process info, basic
 * info with attached user data, device and battery, an empty extra step, and logs, with step 3
 * doing nothing. execute drives the steps and lets an optional callback replace the data before
 * and after each one. Every step's exception is caught so later steps still run, and each step's
 * duration is recorded. Subclasses can change the step count, turn off crash params or logs, and
 * post-process the result in finalizeReport.
 */
package unnamed;

import com.bytedance.crash.NpthCore;

import com.bytedance.crash.CrashRuntime;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.util.NativeTools;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收集crash信息的基类，将collector划分为多个步骤。
 * 每一步出现异常会执行回调，其他步骤继续执行
 */
public abstract class CrashInfoCollector {
    protected CrashType crashType;
    protected Context context;
    protected CrashParams params;
    protected ICommonParams commonParams;
    /**
     * May be null, in which case fillBattery reports a level of 0.
     */
    protected BatteryInfo batteryInfo;

    CrashInfoCollector(CrashType crashType, Context context, CrashParams crashParams, BatteryInfo batteryInfo) {
        this.crashType = crashType;
        this.context = context;
        this.params = crashParams;
        this.batteryInfo = batteryInfo;
        // Fetched once at construction and reused by fillProcessInfo and fillBasicInfo.
        commonParams = CrashRuntime.getReporter().getCommonParams();
    }

    /**
     * 收集步骤的总数，按照顺序执行
     */
    int getStepCount() {
        // Steps 0 to 5; step 3 has no case in runStep and does nothing. An override returning 5
        // skips logs, and a larger count adds only no-op steps.
        return 6;
    }

    /**
     * beforeStep and onStep may return a different ReportData, which becomes the input of the next
     * stage; end is true only on the last step; onException receives errors from both callbacks
     * and steps.
     */
    public interface CollectorCallback {
        ReportData beforeStep(int step, ReportData reportData);

        ReportData onStep(int step, ReportData reportData, boolean end);

        void onException(Throwable e);
    }

    ReportData runStep(int step, ReportData reportData) {
        // Covers a callback that returned null, so each fill method always gets an object.
        if (reportData == null) {
            reportData = new ReportData();
        }
        switch (step) {
            case 0:
                fillProcessInfo(reportData);
                break;
            case 1:
                fillBasicInfo(reportData);
                fillAttachUserData(reportData);
                break;
            case 2:
                fillBattery(reportData);
                break;
            case 4:
                fillExtra(reportData);
                break;
            case 5:
                fillLogs(reportData);
                break;
            default:
                break;
        }

        return reportData;
    }

    private void fillLogs(ReportData reportData) {
        // Subclasses switch off log collection by overriding shouldFillLogs.
        if (!shouldFillLogs()) {
            return;
        }
        String logs = LogCollector.collectLogs(context);
        reportData.putLogs(logs);
    }

    private void fillExtra(ReportData reportData) {

    }

    private void fillBasicInfo(ReportData reportData) {
        boolean main = ProcessUtils.isMainProcess(CrashRuntime.getContext());
        // Only non-main processes get remote_process, so its absence means the main process.
        if (!main) {
            reportData.put("remote_process", 1);
        }
        reportData.put("pid", android.os.Process.myPid());
        reportData.putVersion(CrashRuntime.getStartTime(), CrashRuntime.getStartUptime());
        // Crash params are added only when the subclass allows it and params were supplied.
        if (shouldFillBasic() && params != null) {
            reportData.putCrashParams(params);
        }
        // If reading patch info throws, the stack trace prefixed with "Code err:" is stored as the
        // patch info instead; a failure there is ignored.
        try {
            reportData.putPatchInfo(commonParams.getPatchInfo());
        } catch (Throwable e) {
            try {
                String stack = StackTraces.getStackTrace(e);
                reportData.putPatchInfo(Collections.singletonList("Code err:\n" + stack));
            } catch (Throwable ignored) {
            }
        }
        String business = CrashRuntime.getBusiness();
        if (business != null) {
            reportData.put("business", business);
        }
        boolean background = ProcessUtils.isBackground(context);
        reportData.put("is_background", background);
    }

    boolean shouldFillBasic() {
        return true;
    }

    private void fillAttachUserData(ReportData reportData) {
        List<AttachUserData> attachUserDataList = NpthCore.getCrashManager().getAttachUserData(crashType);
        Map<String, Long> customCostMap = new HashMap<>();
        // Reuses a "custom" object already in the data, such as one set by a callback, so user
        // data is merged into it rather than replacing it.
        JSONObject customJSON = reportData.getData().optJSONObject("custom");
        if (customJSON == null) {
            customJSON = new JSONObject();
            reportData.put("custom", customJSON);
        }
        if (attachUserDataList != null) {
            // A failing entry has its exception written into custom and the loop goes on. Cost
            // keys carry the class name and the current map size, so two successful entries of
            // class Foo give custom_cost_Foo_0 and custom_cost_Foo_1.
            for (int i = 0; i < attachUserDataList.size(); i++) {
                try {
                    AttachUserData attachUserData = attachUserDataList.get(i);
                    long start = SystemClock.uptimeMillis();
                    ReportData.mergeUserData(customJSON, attachUserData.getUserData(crashType));
                    customCostMap.put("custom_cost_" + attachUserData.getClass().getName() + "_" + customCostMap.size(), SystemClock.uptimeMillis() - start);
                } catch (Throwable e) {
                    ReportData.putException(customJSON, e);
                }
            }
        }

        {
            // Whatever NativeTools returns is stored under "fd_count" in custom.
            int fdCount = NativeTools.OooOO0O().OooOOO0();
            JsonUtils2.putValue(customJSON, "fd_count", fdCount);
        }

        // Timings are written only after all entries are merged.
        for (Map.Entry<String, Long> entry : customCostMap.entrySet()) {
            JsonUtils2.putValue(customJSON, entry.getKey(), entry.getValue());
        }

    }

    private void fillProcessInfo(ReportData reportData) {
        reportData.putSdkInfo(CrashRuntime.getEventCode(), CrashRuntime.getEventMessage());
        boolean isMp = CrashRuntime.isMp();
        if (isMp) {
            reportData.put("is_mp", 1);
        }
        reportData.putCommonParams(commonParams);
        reportData.putCrashExtras(CrashRuntime.getTagMap());
        reportData.put("inner_sdk", CrashRuntime.getJsonObject());
        reportData.put("process_name", ProcessUtils.getProcessName(CrashRuntime.getContext()));
    }

    /**
     * Writes device info, the battery level and the crash manager's tags into the given object and
     * returns that same object.
     */
    public ReportData fillBattery(ReportData reportData) {
        reportData.putDeviceInfo(CrashRuntime.getReporter().getDeviceInfo());
        int batteryLevel;
        if (batteryInfo == null) {
            batteryLevel = 0;
        } else {
            batteryLevel = batteryInfo.getBatteryLevel();
        }
        reportData.put("battery", batteryLevel);
        //Tags信息
        reportData.putTags(NpthCore.getCrashManager().getTagMap());
        return reportData;
    }

    boolean shouldFillLogs() {
        return true;
    }

    /**
     * Hook for subclasses to post-process the combined report; the default returns it unchanged.
     */
    ReportData finalizeReport(ReportData reportData) {
        return reportData;
    }
    /**
     * @param splitReport 每个step的数据单独拆分
     */
    public ReportData execute(@Nullable ReportData initReportData, @Nullable CollectorCallback callback, boolean splitReport) {
        // Both the running object and the returned object start as this one, so without splitting
        // every step writes into the caller's data.
        if (initReportData == null) {
            initReportData = new ReportData();
        }
        ReportData lastReportData = initReportData;
        ReportData returnReportData = initReportData;
        for (int i = 0; i < getStepCount(); i++) {
            long start = SystemClock.uptimeMillis();
            if (callback != null) {
                try {
                    lastReportData = callback.beforeStep(i, lastReportData);
                } catch (Throwable e) {
                    callback.onException(e);
                }
            }

            // A failing step leaves lastReportData as beforeStep returned it; with no callback the
            // exception is dropped silently.
            try {
                lastReportData = runStep(i, lastReportData);
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onException(e);
                }
            }
            if (callback != null) {
                try {
                    lastReportData = callback.onStep(i, lastReportData, i == getStepCount() - 1);
                } catch (Throwable e) {
                    callback.onException(e);
                }

                // Splitting applies only when a callback exists. Step 0's result becomes the
                // returned object; steps 1 to 5 each start from a new empty ReportData, so onStep
                // sees only that step's fields before they are merged in.
                if (splitReport) {
                    if (i != 0) {
                        returnReportData.merge(lastReportData.getData());
                    } else {
                        returnReportData = lastReportData;
                    }
                    lastReportData = new ReportData();
                }
            }
            // Milliseconds as a string, e.g. "step_cost_2", including time spent in the callbacks.
            returnReportData.putString("step_cost_" + i, String.valueOf(SystemClock.uptimeMillis() - start));
        }
        return finalizeReport(returnReportData);
    }
}
