/*
 * Takes a one-shot snapshot of launch performance figures for the current process and returns them
 * in a LaunchTraceData. collectTraceData reads the main thread's scheduler statistics and fault
 * counts from procfs, ART garbage-collection counters, and thread counts and names, each step in
 * its own try block so a failing source leaves only its own fields at -1. The same reader variable
 * serves both procfs files, so the first must be closed before the second is opened.
 */
package unnamed;

import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于收集启动过程中的性能数据
 */
public class LaunchTracer {

    /**
     * 收集线程信息
     */
    private static void collectThreads(LaunchTraceData data) {
        // The thread count is the number of entries under /proc/self/task, one per kernel thread
        // including native ones; if listFiles returns null, the resulting exception is swallowed
        // and the count stays 0.
        int allThreadCount = 0;
        try {
            File threadsDir = new File("/proc/self/task/");
            File[] threads = threadsDir.listFiles();
            allThreadCount = threads.length;
        } catch (Throwable ignored) {
        }

        // With no count nothing is recorded, so allThreadCount and javaThreadNameList keep their
        // defaults of -1 and null.
        if (allThreadCount == 0) {
            return;
        }

        // 获取当前进程主线程
        Thread mainThread = Looper.getMainLooper().getThread();
        ThreadGroup group = mainThread.getThreadGroup();
        if (group == null) {
            return;
        }

        // Climbs to the root group so that enumerate, which recurses into subgroups, sees every
        // Java thread rather than only those in the main thread's group.
        while (group.getParent() != null) {
            group = group.getParent();
        }

        // 枚举所有线程，获取ThreadName
        int count = group.activeCount();
        // activeCount is only an estimate and enumerate silently drops threads that do not fit, so
        // the array gets fifty percent slack: 20 active threads give room for 30.
        Thread[] threadList = new Thread[(count + count / 2)];
        int numThreads = group.enumerate(threadList);

        List<String> names = new LinkedList<>();
        for (int i = 0; i < numThreads; i++) {
            String threadName = threadList[i].getName();
            if (!TextUtils.isEmpty(threadName)) {
                names.add(threadName);
            }
        }

        data.allThreadCount = allThreadCount;
        data.javaThreadNameList = names;
    }

    /**
     * 收集性能信息
     */
    public static LaunchTraceData collectTraceData() {
        BufferedReader br = null;

        // Every numeric field starts at -1, so a value that could not be read stays
        // distinguishable from a real zero.
        LaunchTraceData data = new LaunchTraceData();

        int pid;
        try {
            pid = Process.myPid();
        } catch (Throwable e) {
            TraceLogger.getInstance().log("error when fetch launch perf data: " + e.getLocalizedMessage());
            return data;
        }

        try {
            // The task whose id equals the process id is the main thread, so these are main-thread
            // scheduler statistics; 100 is the reader's buffer size in characters.
            br = new BufferedReader(new FileReader("/proc/" + pid + "/task/" + pid + "/sched"), 100);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("se.statistics.iowait_sum")) {
                    // Each value is the text after the last space, so a line ending in "123.456"
                    // yields 123.456; a parse error aborts the loop and leaves keys further down
                    // the file at -1.
                    data.iowaitTime = Double.parseDouble(line.substring(line.lastIndexOf(" ") + 1));
                } else if (line.contains("se.statistics.wait_sum")) {
                    // runnableTime
                    data.runnableTime = Double.parseDouble(line.substring(line.lastIndexOf(" ") + 1));
                } else if (line.contains("se.statistics.sum_sleep_runtime")) {
                    // sleepTime
                    data.sleepTime = Double.parseDouble(line.substring(line.lastIndexOf(" ") + 1));
                } else if (line.contains("nr_voluntary_switches")) {
                    data.voluntarySwitches = Long.parseLong(line.substring(line.lastIndexOf(" ") + 1));
                } else if (line.contains("nr_involuntary_switches")) {
                    data.involuntarySwitches = Long.parseLong(line.substring(line.lastIndexOf(" ") + 1));
                } else if (line.contains("se.sum_exec_runtime")) {
                    data.cpuTime = Double.parseDouble(line.substring(line.lastIndexOf(" ") + 1));
                }
            }
        } catch (Throwable ignored) {
        }

        // Closed here because br is reassigned to the stat reader next, and the final close
        // reaches only that second reader.
        try {
            if (br != null) {
                br.close();
            }
        } catch (Throwable ignored) {
        }

        try {
            br = new BufferedReader(new FileReader("/proc/" + pid + "/task/" + pid + "/stat"), 100);
            String statStr = br.readLine();
            // Fields of the stat line are separated by single spaces; zero-based indices 9 and 11
            // hold the minor and major page-fault counts.
            String[] statArray = statStr.split(" ");

            data.minorFault = Long.parseLong(statArray[9]);
            data.majorFault = Long.parseLong(statArray[11]);
        } catch (Throwable ignored) {
        }

        try {
            // Debug.getRuntimeStat exists only from API 23, so older devices keep -1 for all four
            // GC fields; a parse failure skips the remaining ones.
            if (Build.VERSION.SDK_INT >= 23) {
                data.gcCount = Long.parseLong(Debug.getRuntimeStat("art.gc.gc-count"));
                data.gcTime = Long.parseLong(Debug.getRuntimeStat("art.gc.gc-time"));
                data.blockGcCount = Long.parseLong(Debug.getRuntimeStat("art.gc.blocking-gc-count"));
                data.blockGcTime = Long.parseLong(Debug.getRuntimeStat("art.gc.blocking-gc-time"));
            }
        } catch (Throwable ignored) {
        }

        try {
            collectThreads(data);
        } catch (Throwable ignored) {
        }

        // Closes the stat reader; if opening it failed, br still refers to the already closed
        // sched reader, and closing that again has no effect.
        if (br != null) {
            try {
                br.close();
            } catch (Throwable ignored) {
            }
        }

        return data;
    }

    /**
     * 启动过程中的数据
     */
    public static class LaunchTraceData {
        /**
         * Fields stay at -1, or null for the name list, until collectTraceData fills them;
         * setBinderTime is the only way to set binderTime from outside.
         */
        private long gcCount = -1;
        private long gcTime = -1;
        private long blockGcCount = -1;
        private long blockGcTime = -1;
        /**
         * Cpu占用时间
         */
        private double cpuTime = -1;
        /**
         * 自愿切换和非自愿切换
         */
        private long voluntarySwitches = -1, involuntarySwitches = -1;
        private double iowaitTime = -1, runnableTime = -1, sleepTime = -1;

        private long lockTime = -1;

        /**
         * Binder通信时间
         */
        private long binderTime = -1;

        private long minorFault = -1, majorFault = -1;

        /**
         * 利用/proc/self/task/中有多少个文件能够得到所有的线程数量
         */
        private long allThreadCount = -1;

        /**
         * Java线程名列表
         */
        private List<String> javaThreadNameList = null;

        public long getAllThreadCount() {
            return allThreadCount;
        }

        public long getBinderTime() {
            return binderTime;
        }

        public long getBlockGcTime() {
            return blockGcTime;
        }

        public long getBlockGcCount() {
            return blockGcCount;
        }

        public double getCpuTime() {
            return cpuTime;
        }

        public List<String> getJavaThreadNameList() {
            return javaThreadNameList;
        }

        public long getGcTime() {
            return gcTime;
        }

        public long getGcCount() {
            return gcCount;
        }

        public long getInVoluntarySwitches() {
            return involuntarySwitches;
        }

        public double getIowaitTime() {
            return iowaitTime;
        }

        public long getMajorFault() {
            return majorFault;
        }

        public long getLockTime() {
            return lockTime;
        }

        public long getMinorFault() {
            return minorFault;
        }

        public double getSleepTime() {
            return sleepTime;
        }

        public double getRunnableTime() {
            return runnableTime;
        }

        public long getVoluntarySwitches() {
            return voluntarySwitches;
        }

        public void setBinderTime(long binderTime) {
            this.binderTime = binderTime;
        }

        @Override
        public String toString() {
            return "LaunchTraceData{" +
                    "gcCount=" + gcCount +
                    ", gcTime=" + gcTime +
                    ", blockGcCount=" + blockGcCount +
                    ", blockGcTime=" + blockGcTime +
                    ", cpuTime=" + cpuTime +
                    ", voluntarySwitches=" + voluntarySwitches +
                    ", inVoluntarySwitches=" + involuntarySwitches +
                    ", iowaitTime=" + iowaitTime +
                    ", runnableTime=" + runnableTime +
                    ", sleepTime=" + sleepTime +
                    ", minorFault=" + minorFault +
                    ", majorFault=" + majorFault +
                    ", allThreadCount=" + allThreadCount +
                    ", javaThreadNameList=" + javaThreadNameList +
                    ", lockTime=" + lockTime +
                    ", binderTime=" + binderTime +
                    '}';
        }
    }
}
