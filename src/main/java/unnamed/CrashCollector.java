/*
 * Builds a crash report JSON by running numbered fill steps over a CrashJsonBuilder. process walks
 * step indexes from zero up to getStepCount(), processStep maps each index to one or more private
 * add methods, and finalizeReport gets the last say. An optional StepListener can wrap or replace
 * the builder before and after each step, and with recycle set each step writes into a fresh
 * builder that is merged into the first one. A step that throws is handed to the listener and the
 * loop goes on, so one failing source does not stop the rest of the report.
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
 * 数据组装类
 */
public abstract class CrashCollector {

    /* ========== 字段 ========== */

    protected CrashType crashType;                          // 当前崩溃类型
    protected Context context;                              // 上下文
    protected ActivityLifecycleTracker scene;               // 场景信息
    protected BatteryInfo battery;                        // 电量、状态监听器
    protected ICommonParams commonParams;                   // 通用参数（含 Patch 信息）

    /**
     * 构造函数：初始化必要的上下文与参数
     *
     * @param crashType 当前崩溃类型
     * @param context   应用上下文
     * @param scene     界面场景收集器
     * @param battery   电量/状态监听器
     */
    CrashCollector(CrashType crashType, Context context, ActivityLifecycleTracker scene,
                   BatteryInfo battery) {
        this.crashType = crashType;
        this.context = context;
        this.scene = scene;
        this.battery = battery;
        // Patch and plugin data come from the reporter's common params, fetched once here, so the
        // reporter must already be set when a collector is constructed.
        this.commonParams = CrashRuntime.getReporter().getCommonParams();
    }

    /* ========== 数据填充阶段（按顺序执行） ========== */

    /**
     * 添加进程与基础信息。
     */
    private void addProcessInfo(CrashJsonBuilder data) {
        // The remote_process flag is written only for non-main processes, so a missing key means
        // the main process.
        if (!ProcessNameUtils.isMainProcess(CrashRuntime.getContext())) {
            data.putValue("remote_process", 1);      // 标记是否为远程进程
        }
        data.putValue("pid", android.os.Process.myPid());                   // 进程 ID
        data.putAppStartTime(CrashRuntime.getStartTime(), CrashRuntime.getStartUptime()); // App 启动时间

        // Scene trace is skipped when a subclass turns it off or when no tracker was passed in.
        if (shouldAddSceneInfo() && scene != null) {
            data.putActivityTrace(scene);           // 场景信息
        }

        // If reading patch info throws, the stack trace is stored as the patch entry instead, so
        // the report shows why it is missing; a failure while writing that fallback is dropped.
        try {
            data.putPatchInfo(commonParams.getPatchInfo());       // Patch 信息
        } catch (Throwable t) {
            try {
                data.putPatchInfo(Collections.singletonList("Code err:\n" + StackTraceFormatter.getStackTraceString(t)));
            } catch (Throwable te) {
                //ignore
            }
        }

        String p = CrashRuntime.getBusiness();
        if (p != null) {
            data.putValue("business", p);           // 业务标签
        }

        data.putValue("is_background", CrashContextUtils.isBackground(context)); // 是否后台状态
    }

    /**
     * 添加自定义数据。
     */
    private void addCustomData(CrashJsonBuilder data) {
        List<AttachUserData> attachUserDataList = NpthCore.getCrashManager().getAttachUserData(crashType);
        Map<String, Object> customCostMap = new HashMap<>();

        // Reuses an existing custom object, so data written earlier or by a caller-supplied
        // builder is extended, not replaced.
        JSONObject json = data.getRoot().optJSONObject("custom");
        if (json == null) {
            json = new JSONObject();
            data.putValue("custom", json);
        }

        if (attachUserDataList != null) {
            // 遍历所有自定义数据提供者，合并其返回结果
            for (int i = 0; i < attachUserDataList.size(); i++) {
                try {
                    AttachUserData userData = attachUserDataList.get(i);
                    long time = SystemClock.uptimeMillis();
                    // Each provider's map is merged and timed on its own; a throwing provider has
                    // its error written into custom and the loop moves on to the next one.
                    CrashJsonBuilder.putAllStrings(json, userData.getUserData(crashType));
                    // The key suffix is the number of costs recorded so far, so two successful
                    // providers of the same class get distinct keys ending in _0 and _1; a failed
                    // provider adds no cost entry.
                    customCostMap.put("custom_cost_" + userData.getClass().getName() + "_" + customCostMap.size(),
                            SystemClock.uptimeMillis() - time);
                } catch (Throwable t) {
                    CrashJsonBuilder.putNpthErrorInfo(json, t);
                }
            }
        }

        // 添加额外采样信息
        JsonUtils.putIfNotNull(json, "fd_count", NativeTools.OooOO0O().OooOOO0());

        // 合入 cost 指标
        for (Map.Entry<String, Object> costItem : customCostMap.entrySet()) {
            // Cost entries come from a HashMap, so their order in the JSON is not fixed.
            JsonUtils.putIfNotNull(json, costItem.getKey(), costItem.getValue());
        }
    }

    /**
     * 添加存储信息。
     */
    private void addExtraLogs(CrashJsonBuilder data) {
        if (shouldAddLogs()) {
            data.putStorage(StorageInfo.getStorageInfo(context)); // 存储信息
        }
    }

    /**
     * 添加基础 SDK 与环境信息。
     */
    private void addBaseInfo(CrashJsonBuilder data) {
        data.putMiniappInfo(CrashRuntime.getEventCode(), CrashRuntime.getEventMessage()); // sessionId

        if (CrashRuntime.isMp()) {
            data.putValue("is_mp", 1);            // 标记是否为 MP 打包
        }

        data.putPluginInfo(commonParams);           // 插件信息
        data.putSdkInfo(CrashRuntime.getTagMap());  // SDK 自身信息
        data.putValue("inner_sdk", CrashRuntime.getJsonObject());    // SDK 内部使用信息
        data.putValue("process_name", ProcessNameUtils.getProcessName(CrashRuntime.getContext())); // 进程名
    }

    /**
     * 空步骤，仅作占位
     */
    private void addPlaceholder(CrashJsonBuilder data) {
    }

    /* ========== 可覆写的扩展点 ========== */

    CrashJsonBuilder finalizeReport(CrashJsonBuilder data) {
        return data;
    }

    public CrashJsonBuilder process(@Nullable CrashJsonBuilder target, @Nullable StepListener listener, boolean recycle) {
        if (target == null) {
            target = new CrashJsonBuilder();
        }
        CrashJsonBuilder finalTarget = target;
        CrashJsonBuilder current = finalTarget;

        // 依次执行所有处理步骤
        for (int i = 0; i < getStepCount(); i++) {
            // The measured time covers the listener callbacks as well as the step itself and is
            // written to finalTarget as step_cost_<i>.
            long st = SystemClock.uptimeMillis();

            if (listener != null) {
                try {
                    // 步骤开始前回调
                    current = listener.beforeStep(i, current);
                } catch (Throwable t) {
                    listener.onException(t);
                }
            }

            // When processStep throws, current keeps the builder it was given, so afterStep still
            // sees whatever the step wrote before failing.
            try {
                // 执行具体步骤，异常被捕获并交给监听器，不中断后续步骤
                current = processStep(i, current);
            } catch (Throwable t) {
                if (listener != null) {
                    listener.onException(t);
                }
            }

            if (listener != null) {
                try {
                    // 无论步骤是否抛出异常，都会回调该方法
                    current = listener.afterStep(i, current, i == getStepCount() - 1);
                } catch (Throwable t) {
                    // 回调异常交给监听器，不影响后续步骤
                    listener.onException(t);
                }
                // Recycling happens only when a listener is present: step 0's builder becomes the
                // result, each later step's root is merged into it, and the next step starts from
                // an empty builder. With six steps, steps 1 to 5 each merge once into step 0's
                // builder.
                if (recycle) {
                    if (i != 0) {
                        finalTarget.mergeData(current.getRoot()); // 合并 JSON
                    } else {
                        finalTarget = current;
                    }
                    current = new CrashJsonBuilder();
                }
            }
            finalTarget.addCustom("step_cost_" + i, String.valueOf(SystemClock.uptimeMillis() - st));

        }
        return finalizeReport(finalTarget); // 收尾处理（可扩展）
    }

    CrashJsonBuilder processStep(int i, CrashJsonBuilder target) {
        if (target == null) {
            target = new CrashJsonBuilder();
        }
        // Index 3 and any index of 6 or more fall to default and add nothing, yet still count as a
        // step and get a step_cost entry.
        switch (i) {
            case 0: {
                addBaseInfo(target);                // 基础信息
                break;
            }
            case 1: {
                addProcessInfo(target);           // 进程信息
                addCustomData(target);              // 自定义字段
                break;
            }
            case 2: {
                addBatteryInfo(target);             // 电量等信息
                break;
            }
            case 4: {
                addPlaceholder(target);          // 占位
                break;
            }
            case 5: {
                addExtraLogs(target);               // 存储信息
                break;
            }
            default: {
            }
        }
        return target;
    }

    /**
     * 子类可通过覆盖此方法跳过存储信息的上报。
     */
    boolean shouldAddLogs() {
        return true;
    }

    /**
     * 子类可通过覆盖此方法跳过场景信息的上报。
     */
    boolean shouldAddSceneInfo() {
        return true;
    }

    /**
     * 收集电量与标签信息。
     */
    public CrashJsonBuilder addBatteryInfo(CrashJsonBuilder target) {
        // Device info is merged into the root first, so the battery and filter values below are
        // written on top of it.
        target.mergeData(new JSONObject(CrashRuntime.getReporter().getDeviceInfo()));
        // Without a battery tracker the level is reported as 0.
        target.putValue("battery", battery == null ? 0 : battery.getBatteryLevel());     // 电量
        target.putFilters(NpthCore.getCrashManager().getTagMap());
        return target;
    }

    /**
     * Each index below this value is passed to processStep; overriding it changes how many steps
     * process runs.
     */
    int getStepCount() {
        return 6;
    }

    /**
     * beforeStep and afterStep may return a different builder, which becomes the current one;
     * onException receives errors from steps and from these callbacks. isLastStep is true only for
     * index getStepCount() - 1.
     */
    public interface StepListener {
        CrashJsonBuilder afterStep(int stepIndex, CrashJsonBuilder target, boolean isLastStep);

        CrashJsonBuilder beforeStep(int stepIndex, CrashJsonBuilder target);

        void onException(Throwable throwable);
    }
}
