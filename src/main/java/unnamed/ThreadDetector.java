/*
 * Samples process CPU on each run of a scheduled task and, while usage stays over the threshold,
 * finds the threads responsible and records them with their stacks. setState must be called first:
 * it stores the config, stamps the window start and schedules sampleTask, which calls checkSample.
 * Each over-threshold tick alternates between two steps: one takes a baseline of all threads, and
 * the next keeps only the filtered heavy ones and adds them to exceptionThreads. Once the interval
 * has passed since the window start, reportExceptionThreads averages the collected rates, posts
 * the event if limits were exceeded, and resets all shared lists and the task.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.Process;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

class ThreadDetector extends AbstractCpuStateHandler {

    /**
     * Null until setState runs; most paths dereference it without a check, and only
     * getIntervalMillis guards against null.
     */
    private CpuExceptionConfig mConfig;

    public ThreadDetector(CpuDetectController controller) {
        super(controller);
    }

    /**
     * Start of the current detection window, stamped by setState and zeroed by reset2.
     */
    private long lastStartMillis = 0L;
    /**
     * One process CPU sample per tick, including the tick that triggers the report; averaged and
     * maxed when reporting.
     */
    private List<Double> cpuRates = new CopyOnWriteArrayList<>();
    /**
     * Accumulates flagged threads across every collection pass in the window until reset2 clears
     * it.
     */
    private List<ThreadExceptionItem> exceptionThreads = new CopyOnWriteArrayList<>();
    /**
     * Holds the baseline snapshot after the first pass and the filtered survivors after the
     * second; empty means the next pass takes a new baseline.
     */
    private List<ThreadExceptionItem> candidateThreads = new CopyOnWriteArrayList<>();

    private boolean isBackground;

    /**
     * Uses the foreground interval even in background; for example, 20 seconds gives 20000 ms, and
     * with no config the default is 30000.
     */
    private long getIntervalMillis() {
        return mConfig == null ? 30 * 1000L : mConfig.getForeSceneIntervalSeconds() * 1000L;
    }

    private void collectStack(ThreadExceptionItem exceptionItem, Thread thread, StringBuilder sb) {
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        // The depth is counted before the check, so 41 frames are appended before the loop stops.
        int stackDepth = 0;
        for (StackTraceElement element : stackTraceElements) {
            stackDepth++;
            sb.append("\tat ")
                    .append(element.getClassName()).append(".")
                    .append(element.getMethodName()).append("(")
                    .append(element.getFileName()).append(":")
                    .append(element.getLineNumber()).append(")\n");
            if (stackDepth > 40) {
                break;
            }
        }
        exceptionItem.setStateName(sb.toString());
        // Weight is usage relative to the per-thread limit, for example 0.6 / 0.3 formatted as
        // "2.00" using the default locale.
        exceptionItem.setWeight(String.format("%.2f",
                exceptionItem.getCpuUsage() / mConfig.getMaxThreadCpuRate()));
        exceptionThreads.add(exceptionItem);
        // Clears the shared builder so the next thread's stack starts empty.
        sb.setLength(0);
    }

    @SuppressLint("CI_DefaultLocale")
    private void collectThreadsOverThreshold() {
        // An empty list means no baseline exists yet, so this tick only records all threads and
        // returns.
        if (candidateThreads.isEmpty()) {         //first
            ThreadInfoCollector.collectAll(Process.myPid(),
                    candidateThreads);
            logState("over process threshold, first collect thread info, list size: " + candidateThreads.size());
            return;
        } else {                                     //second
            ThreadInfoCollector.collectFiltered(Process.myPid(),
                    candidateThreads, mConfig.getMaxThreadCpuRate(),
                    mConfig.getThreadMaxSpeedMap());
            logState("over process threshold, second collect thread info, list size after filter is: " + candidateThreads.size());

            if (candidateThreads.isEmpty()) {
                return;
            }

            // More than 10 heavy threads is dropped as a whole, and clearing the list makes the
            // next tick take a fresh baseline.
            if (candidateThreads.size() > 10) {
                candidateThreads.clear();
                return;
            }

            if (CpuExceptionConfigManager.getInstance().isEnabled()) {
                Thread[] threads;
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                int activeCount = threadGroup.activeCount();
                // Leaves about 50% spare room because threads may start between activeCount and
                // enumerate; for example, 20 active threads gives 30 slots. Unused slots stay
                // null, which ends the inner search.
                int maxNum = (activeCount + activeCount / 2);
                threads = new Thread[maxNum];
                threadGroup.enumerate(threads);

                StringBuilder sb = new StringBuilder();
                ListIterator<ThreadExceptionItem>
                        listIterator = candidateThreads.listIterator();
                while (listIterator.hasNext()) {
                    ThreadExceptionItem exceptionItem = listIterator.next();
                    if (exceptionItem == null) {
                        continue;
                    }

                    // The main thread's native tid equals the process id, so it is matched
                    // directly instead of by name.
                    if (exceptionItem.getThreadId() == Process.myPid()) {
                        if (mConfig.isCollectMainThread()) {
                            collectStack(exceptionItem, Looper.getMainLooper().getThread(), sb);
                        }
                        continue;
                    }

                    boolean findNativeTid = false;
                    for (int k = 0; k < maxNum; k++) {
                        Thread thread = threads[k];
                        if (thread == null) {
                            break;
                        }

                        // Linux limits native thread names to 15 characters, so a longer Java name
                        // is also compared by its first 15 characters.
                        if (exceptionItem.getThreadName().
                                equals(thread.getName()) ||
                                (thread.getName().length() > 15 &&
                                        exceptionItem.getThreadName().equals(
                                                thread.getName().substring(0, 15)))) {
                            // The sampling thread itself is marked as found but gets no stack.
                            if (thread != Thread.currentThread()) {
                                collectStack(exceptionItem, thread, sb);
                            }
                            findNativeTid = true;
                            break;
                        }
                    }

                    // When no Java thread matches, an external lookup by tid supplies the stack
                    // text if stack dumping is configured.
                    if (!findNativeTid && mConfig.isDumpStack()) {
                        exceptionItem.setStateName(
                                com.bytedance.monitor.collector.OooO0o.OooOOO().OooO0oo(exceptionItem.getThreadId()));
                        exceptionItem.setWeight(String.format("%.2f",
                                exceptionItem.getCpuUsage() / mConfig.getMaxThreadCpuRate()));
                        exceptionThreads.add(exceptionItem);
                    }
                }
            } else {
                // Without stack collection, items are added with weight only, and the main thread
                // is excluded unless the config asks for it.
                ListIterator<ThreadExceptionItem>
                        listIterator = candidateThreads.listIterator();

                while (listIterator.hasNext()) {
                    ThreadExceptionItem exceptionItem = listIterator.next();
                    if (exceptionItem == null) {
                        continue;
                    }
                    if (!(exceptionItem.getThreadId() == Process.myPid() &&
                            !mConfig.isCollectMainThread())) {
                        exceptionItem.setWeight(String.format("%.2f",
                                exceptionItem.getCpuUsage() / mConfig.getMaxThreadCpuRate()));
                        exceptionThreads.add(exceptionItem);
                    }
                }
            }
        }

        Collections.sort(candidateThreads, new Comparator<ThreadExceptionItem>() {
            @Override
            public int compare(ThreadExceptionItem o1, ThreadExceptionItem o2) {
                // Sorts in descending order of usage; for example, 0.35 against 0.20 gives -15, so
                // 0.35 comes first. Differences under 0.01 truncate to 0 and count as equal.
                return (int) (o2.getCpuUsage() * 100 - o1.getCpuUsage() * 100);
            }
        });

        LinkedList<Scorable.ScoreEntry> infos = new LinkedList<>();
        for (ThreadExceptionItem item : candidateThreads) {
            infos.add(new Scorable.ScoreEntry(item.getThreadName(), item.getCpuUsage(),
                    item.getThreadId()));
        }
        // Passes the sorted heavy threads on as name, usage and tid entries.
        RefreshRateTracker.getInstance().setTouchFrameSamples(infos);
        // Clearing here makes the next over-threshold tick start a new baseline.
        candidateThreads.clear();
    }

    private TimedTask sampleTask = new TimedTask(0L, 1000L) {
        @Override
        public void run() {
            checkSample();
        }
    };

    private void checkSample() {
        // A skipped sample discards the whole window and stops the task.
        if (ThresholdChecker.isSkipped()) {
            reset2();
            DetectorStats.recordIdle();
            return;
        }

        boolean overThreshold = checkCpuThreshold();
        final long excuteDetailInterval = getIntervalMillis();

        // The report check comes before the threshold check, so the tick that reaches the interval
        // reports even if its own sample is below the threshold.
        if (System.currentTimeMillis() - lastStartMillis >= excuteDetailInterval) {
            reportExceptionThreads();
        } else {
            if (!overThreshold) {
                logState("not over process threshold");
                // A tick below the threshold drops any baseline, so both collection passes must
                // fall on consecutive over-threshold ticks.
                candidateThreads.clear();
                return;
            }
            collectThreadsOverThreshold();
        }
    }

    private boolean checkCpuThreshold() {
        double cpu = SpeedProbe.measureSpeed();
        cpuRates.add(cpu);
        return ThresholdChecker.checkThreshold(mConfig, cpu, isBackground);
    }

    private void reportExceptionThreads() {
        // The do-while(false) lets an empty result break out to the shared idle cleanup at the
        // end.
        do {
            if (cpuRates.isEmpty() || exceptionThreads.isEmpty()) {
                logState("finish collect, but no exception thread is found");
                break;
            }
            double averageCpu, maxCpuTh = 0;
            averageCpu = 0;
            for (double cpuRate : cpuRates) {
                if (maxCpuTh < cpuRate) {
                    maxCpuTh = cpuRate;
                }
                averageCpu += cpuRate;
            }
            logState("report exception data, exception thread size is: " + exceptionThreads.size());
            averageCpu /= cpuRates.size();

            // Collects the configured thread keys whose limit the average exceeds, with the key
            // that has the highest limit moved to the front.
            List<String> thresholdKeys = new LinkedList<>();
            String thresholdKeyArray = ThresholdChecker.getThreadKeys();
            String[] keyArray = thresholdKeyArray.split("#");
            if (isBackground) {
                if (!mConfig.getBackSceneMaxSpeedMap().isEmpty()) {
                    String maxKey = null;
                    // Starting at 0 means a key with a zero limit can still be added but never
                    // becomes maxKey; keys with negative limits are skipped entirely.
                    double maxThreshold = 0;
                    for (String key : keyArray) {
                        if (mConfig.getBackSceneMaxSpeedMap().containsKey(key)) {
                            double threshold = mConfig.getBackSceneMaxSpeedMap().get(key);
                            if (threshold < 0) {
                                continue;
                            }
                            if (maxThreshold < threshold) {
                                maxThreshold = threshold;
                                maxKey = key;
                            }
                            if (averageCpu > threshold) {
                                thresholdKeys.add(key);
                            }
                        }
                    }
                    // For example, keys "a#b" with limits a=0.2 and b=0.5 and an average of 0.6
                    // give [a, b], which is reordered to [b, a].
                    if (maxKey != null && thresholdKeys.contains(maxKey)) {
                        thresholdKeys.remove(maxKey);
                        thresholdKeys.add(0, maxKey);
                    }
                }
            } else {
                if (!mConfig.getForeSceneMaxSpeedMap().isEmpty()) {
                    String maxKey = null;
                    double maxThreshold = 0;
                    for (String key : keyArray) {
                        if (mConfig.getForeSceneMaxSpeedMap().containsKey(key)) {
                            double threshold = mConfig.getForeSceneMaxSpeedMap().get(key);
                            if (threshold < 0) {
                                continue;
                            }
                            if (maxThreshold < threshold) {
                                maxKey = key;
                                maxThreshold = threshold;
                            }
                            if (averageCpu > threshold) {
                                thresholdKeys.add(key);
                            }
                        }
                    }
                    if (maxKey != null && thresholdKeys.contains(maxKey)) {
                        thresholdKeys.remove(maxKey);
                        thresholdKeys.add(0, maxKey);
                    }
                }
            }

            // Reports if any key matched or the whole-process limit for the current scene was
            // exceeded; otherwise the window ends without an event.
            if (!thresholdKeys.isEmpty() ||
                    (isBackground && averageCpu > mConfig.getMaxProcessBackCpuSpeed()) ||
                    (!isBackground && averageCpu > mConfig.getMaxProcessForeCpuSpeed())) {
                // Records the report time and reapplies the config before the event is built.
                CpuExceptionConfigManager.getInstance().setInterval(System.currentTimeMillis());
                CpuExceptionConfigManager.getInstance().applyConfig();
            } else {
                reset2();
                DetectorStats.recordReport();
                return;
            }

            String extraKey = "";
            // extraKey lists the matched keys joined by "#", with the process-limit marker
            // appended last; it is only the marker if no key matched.
            if (thresholdKeys.isEmpty()) {
                if (isBackground && (averageCpu > mConfig.getMaxProcessBackCpuSpeed())) {
                    extraKey = "apm_max_background";
                } else if (!isBackground && (averageCpu > mConfig.getMaxProcessForeCpuSpeed())) {
                    extraKey = "apm_max_foreground";
                }
            } else {
                extraKey = CollectionUtils3.joinArray(thresholdKeys.toArray(), "#");
                if (isBackground && (averageCpu > mConfig.getMaxProcessBackCpuSpeed())) {
                    extraKey += "#apm_max_background";
                } else if (!isBackground && (averageCpu > mConfig.getMaxProcessForeCpuSpeed())) {
                    extraKey += "#apm_max_foreground";
                }
            }

            // Passes the live exceptionThreads list, which reset2 clears right after posting.
            ThreadExceptionData cpuExceptionData =
                    new ThreadExceptionData(
                            averageCpu,
                            maxCpuTh,
                            exceptionThreads,
                            extraKey,
                            isBackground);
            ApmEventBus.post(cpuExceptionData);
            reset2();
            DetectorStats.recordReport();
            return;
        } while (false);
        reset2();
        DetectorStats.recordIdle();
    }

    /**
     * Ends the window: empties all three lists, zeroes the start time and cancels the sampling
     * task, so a new setState is needed to restart.
     */
    private void reset2() {
        cpuRates.clear();
        exceptionThreads.clear();
        candidateThreads.clear();
        lastStartMillis = 0L;
        TimedTaskScheduler.getScheduler(MonitorType.CPU).cancel(sampleTask);
    }

    @Override
    public DetectStage getState() {
        return DetectStage.THREAD_DETECT;
    }

    @Override
    public void reset() {
        super.reset();
        reset2();
    }

    @Override
    public void setState(CpuExceptionConfig config, boolean isBackground) {
        super.setState(config, isBackground);
        mConfig = config;
        lastStartMillis = System.currentTimeMillis();
        this.isBackground = isBackground;
        TimedTaskScheduler.getScheduler(MonitorType.CPU).schedule(sampleTask);
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        reset2();
        DetectorStats.recordStop();
    }
}
