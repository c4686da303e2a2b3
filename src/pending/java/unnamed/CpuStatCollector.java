/*
 * Gathers CPU and message-loop statistics in static fields for one report. Setters and adders fill
 * the fields, while updateLongMsgs and setDispatchingMsg track slow messages. toJson assembles a
 * "cpu" object and a "message" object, then calls reset, so each report consumes the collected
 * state. setProcessName should run before the CPU adders, since they compare incoming names
 * against the stored process name. reset leaves processName, threadName, the current and longest
 * names and tags, currentScene, loadAverage and the cached threshold untouched, so those carry
 * over between reports.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CpuStatCollector {
    private static JSONArray dex2oatList;
    private static String topCpuProcessName;
    private static int topCpuState = -1;
    private static String processName;
    private static int historyLongMsgTotal;
    private static String sceneId = "-1";
    private static int extraState = -1;
    private static String currentScene;
    private static float mainThreadCpu;
    private static float kswapdCpu;
    private static float kworkCpu;
    private static float mmcqdCpu;
    private static float userCpu;
    private static float sysCpu;
    private static float iowaitCpu;
    private static JSONArray loadArray;
    private static JSONArray loadAverage;
    private static JSONObject beforeCpuList;
    private static JSONObject afterCpuList;
    private static JSONObject cpuThreadList;
    private static JSONArray historyLongMsg = new JSONArray();
    private static String threadName;
    private static String currentThreadName;
    private static String currentProcessName;
    private static String currentThreadTag;
    static List<MessageInfo> longMsgs;
    private static MessageInfo dispatchingMsg;
    private static MessageInfo longestMsg;
    private static String longestThreadName;
    private static String longestProcessName;
    private static String longestTag;
    private static String currentProcessTag;
    private static int longMsgThreshold = -1;

    /**
     * Values are appended in call order; the list is created lazily and cleared by reset.
     */
    static void addDex2oat(int pid, Float cpu) {
        if (dex2oatList == null) {
            dex2oatList = new JSONArray();
        }
        dex2oatList.put(cpu);
    }
    public static JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        JSONObject cpuStat = new JSONObject();
        JSONObject msgStat = new JSONObject();
        // org.json drops a key whose value is null, so fields not filled since the last reset are
        // absent from the output.
        cpuStat.put("kswapd", kswapdCpu);
        cpuStat.put("mmcqd", mmcqdCpu);
        cpuStat.put("kwork", kworkCpu);
        cpuStat.put("user", userCpu);
        cpuStat.put("sys", sysCpu);
        cpuStat.put("iowait", iowaitCpu);
        cpuStat.put("process_name", processName);
        cpuStat.put("top_cpu_process_name", topCpuProcessName);
        cpuStat.put("load", loadArray);
        cpuStat.put("before_cpu_list", beforeCpuList);
        cpuStat.put("after_cpu_list", afterCpuList);
        cpuStat.put("cpu_thread_list", cpuThreadList);
        cpuStat.put("dex2oat", dex2oatList);
        cpuStat.put("main_thread_cpu", mainThreadCpu);
        msgStat.put("history_long_msg", historyLongMsg);
        msgStat.put("history_long_msg_total", historyLongMsgTotal);
        if (dispatchingMsg != null) {
            msgStat.put("dispatching_msg", dispatchingMsg.toJson());
        }
        if (longestMsg != null) {
            msgStat.put("history_longest_msg", longestMsg.toJson());
        }
        result.put("cpu", cpuStat);
        result.put("message", msgStat);
        // reset runs only after every put succeeds; a JSONException, such as one from a NaN float,
        // exits before it and keeps the state for the next call.
        reset();
        return result;
    }


    private static int getLongMsgThreshold() {
        // -1 means not loaded yet; the first call caches the CrashSettings value, defaulting to
        // 1000 ms, for the life of the process.
        if (longMsgThreshold == -1) {
            longMsgThreshold = CrashSettings.getAnrAttributeLongMessageTime(1000);
        }
        return longMsgThreshold;
    }

    public static void reset() {
        historyLongMsgTotal = 0;
        historyLongMsg = null;
        kswapdCpu = 0;
        mmcqdCpu = 0;
        kworkCpu = 0;
        userCpu = 0;
        sysCpu = 0;
        iowaitCpu = 0;
        topCpuState = -1;
        topCpuProcessName = null;
        loadArray = null;
        beforeCpuList = null;
        afterCpuList = null;
        cpuThreadList = null;
        dex2oatList = null;
        dispatchingMsg = null;
        longestMsg = null;
        mainThreadCpu = 0;
        sceneId = "-1";
        longMsgs = null;
    }

    static void addThreadCpu(String processName, int tid, Float cpu) {
        if (afterCpuList == null) {
            afterCpuList = new JSONObject();
        }
        // Whichever of addThreadCpu or addProcessCpu runs first after reset fixes topCpuState: 1
        // if the name matches the stored process name, else 0. A foreign process keeps its name
        // here only above 200; for example, 150 is dropped to null while 250 is kept.
        if (topCpuState == -1) {
            topCpuState = (processName.equals(CpuStatCollector.processName)) ? 1 : 0;
            topCpuProcessName = processName;
            if (topCpuState == 0 && cpu <= 200) {
                topCpuProcessName = null;
            }
        }
        JSONObject value = new JSONObject();
        value = JsonUtils.putIfNotNull(value, "process_name", processName);
        value = JsonUtils.putIfNotNull(value, "cpu", cpu);
        // Entries are keyed by tid, so a repeated tid replaces the earlier entry.
        JsonUtils.putIfNotNull(afterCpuList, String.valueOf(tid), value);
    }

    static void addProcessCpu(String processName, int tid, Float cpu) {
        if (beforeCpuList == null) {
            beforeCpuList = new JSONObject();
        }
        if (topCpuState == -1) {
            topCpuState = (processName.equals(CpuStatCollector.processName)) ? 1 : 0;
            topCpuProcessName = processName;
            // The process-level cut is 100, so a foreign process at 150 is kept here.
            if (topCpuState == 0 && cpu <= 100) {
                topCpuProcessName = null;
            }
        }
        JSONObject value = new JSONObject();
        value = JsonUtils.putIfNotNull(value, "process_name", processName);
        value = JsonUtils.putIfNotNull(value, "cpu", cpu);
        JsonUtils.putIfNotNull(beforeCpuList, String.valueOf(tid), value);
    }

    static void setCurrentScene(String scene) {
        currentScene = scene;
    }

    static void setLoadAverage(Float loadavg1, Float loadavg5, Float loadavg15) {
        loadArray = new JSONArray();
        loadArray.put(loadavg1);
        loadArray.put(loadavg5);
        loadArray.put(loadavg15);
    }


    public static void setProcessName(String processName, String threadName) {
        CpuStatCollector.threadName = threadName;
        CpuStatCollector.processName = processName;
    }

    static void setDispatchingMsg(MessageInfo msg) {
        // Both current tags are set from this message's tag, and the names set here stop
        // updateLongMsgs from filling them in.
        currentProcessName = msg.processName;
        currentThreadName = msg.threadName;
        currentProcessTag = currentThreadTag = msg.tag;
        dispatchingMsg = msg;
    }

    static void updateLongMsgs(List<MessageInfo> msgs) {
        // The flags are taken once per call, so while a name was null, every non-null name in the
        // list overwrites it; with thread names A then B, the result is B.
        boolean needUpdateThread = currentThreadName == null;
        boolean needUpdateProcess = currentProcessName == null;
        if (msgs == null) {
            return;
        }
        for (int i = 0; i < msgs.size(); i++) {
            MessageInfo msg = msgs.get(i);
            if (msg == null) {
                continue;
            }
            if (needUpdateThread && msg.threadName != null) {
                currentThreadName = msg.threadName;
                currentThreadTag = msg.tag;
            }
            if (needUpdateProcess && msg.processName != null) {
                currentProcessName = msg.processName;
                currentProcessTag = msg.tag;
            }
            // Only messages strictly longer than the threshold count: at 1000 ms, a 1000 ms
            // message is ignored and a 1500 ms one adds 1500 to the total.
            if (msg.durationMs > getLongMsgThreshold()) {
                historyLongMsgTotal += msg.durationMs;
                if (longMsgs == null) {
                    longMsgs = new ArrayList<MessageInfo>();
                }
                longMsgs.add(msg);
                if (longestMsg == null) {
                    // A placeholder MessageInfo stands in until a longer message replaces it; a
                    // message of equal length doesn't replace the held one.
                    longestMsg = new MessageInfo();
                }
                if (longestMsg.durationMs < msg.durationMs) {
                    longestMsg = msg;
                    longestThreadName = msg.threadName;
                    longestProcessName = msg.processName;
                    longestTag = msg.tag;
                }
            }
        }
    }

    static void setKswapdCpu(Float kswapdCpu) {
        CpuStatCollector.kswapdCpu = kswapdCpu;
    }

    static void setLoadArray(JSONArray loadArray) {
        // This fills loadAverage, not loadArray; toJson emits only loadArray, which setLoadAverage
        // builds.
        loadAverage = loadArray;
    }


    static void addKworkCpu(Float kworkCpu) {
        // kworker time accumulates across calls, unlike kswapd and mmcqd, which are overwritten.
        CpuStatCollector.kworkCpu += kworkCpu;
    }

    static void setMmcqdCpu(Float mmcqdCpu) {
        CpuStatCollector.mmcqdCpu = mmcqdCpu;
    }

    static void setCpuUserSysIowait(float user, float sys, float iowait) {
        userCpu = user;
        sysCpu = sys;
        iowaitCpu = iowait;
    }

    static void addCpuThread(String processName, String threadName, int tid, int cpu) {
        if (cpuThreadList == null) {
            cpuThreadList = new JSONObject();
        }
        // Only a thread named exactly "main" sets mainThreadCpu, and a later one overwrites it.
        if ("main".equals(threadName)) {
            mainThreadCpu = cpu;
        }
        JSONObject threadCpu = new JSONObject();
        JsonUtils.putIfNotNull(threadCpu, "thread_name", threadName);
        JsonUtils.putIfNotNull(threadCpu, "cpu", cpu);
        JsonUtils.putIfNotNull(cpuThreadList, String.valueOf(tid), threadCpu);
    }

}
