/*
 * Collects frame durations from three frame callbacks, keeps a drop histogram per scene, and
 * reports an fps value and a fps_drop event once a scene has accumulated enough frame time. Each
 * callback turns its input into one frame cost. It passes that cost to recordFrameCost and to
 * every entry of listeners. recordFrameCost only acts while the static enabled flag is set.
 * Trackers live in statsByScene until their total reaches reportThreshold; then they are removed
 * and flushed, so the scene's next frame starts a fresh tracker. State changes are posted to the
 * main-thread monitor's looper and recorded in sceneStats and in each listener.
 */
package unnamed;

import android.os.Build;
import android.view.FrameMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 掉帧监控
 */
public class FrameDropMonitor extends SceneFrameObserver {
    private final ArrayList<SampleRecorder2> listeners;
    private FrameStats sceneStats;
    /**
     * Static, so setEnabled switches recording for every instance; it starts off, and while off no
     * per-scene tracker is created, though listeners still get samples.
     */
    private static boolean enabled = false;
    // 单个场景累计帧耗时达到该阈值后上报
    private final long reportThreshold = 10000;
    /**
     * Keyed by scene name; an entry exists only from that scene's first recorded frame until its
     * flush.
     */
    private HashMap<String, SceneDropTracker> statsByScene = new HashMap<>();

    public FrameDropMonitor() {
        listeners = new ArrayList<>();
        sceneStats = new FrameStats();
        MainThreadMonitor.getInstance().setFullFpsEnabled(true);
        FrameTracing.setEnabled(true);
    }

    private void recordFrameCost(String sceneName, long frameCost) {
        // Zero or negative costs are ignored, so they never count as frames or land in histogram
        // level 0.
        if (!enabled || frameCost <= 0) {
            return;
        }
        SceneDropTracker dropStats = statsByScene.get(sceneName);
        if (dropStats == null) {
            dropStats = new SceneDropTracker(sceneName);
            statsByScene.put(sceneName, dropStats);
        }
        dropStats.addFrame(frameCost);
        // Example: with the 10000 threshold, about 600 frames of 16.7 ms each push the total over;
        // the tracker leaves the map before flushing.
        if (dropStats.totalFrameCost >= reportThreshold) {
            statsByScene.remove(sceneName);
            dropStats.flushReport();
        }
    }

    public static void setEnabled(boolean enabled) {
        FrameDropMonitor.enabled = enabled;
    }

    @Override
    public void onFrame(String sceneName, long start, long end) {
        super.onFrame(sceneName, start, end);
        // Below API 24 nothing is recorded, although the super call above has already run.
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }
        final long frameCost = end - start;
        recordFrameCost(sceneName, frameCost);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).addSample(frameCost);
        }
    }
    @Override
    public void onFrameCost(String sceneName, long frameCost, int droppedSum) {
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }
        recordFrameCost(sceneName, frameCost);
        for (int i = 0; i < listeners.size(); i++) {
            //帧耗时,用来计算fps
            listeners.get(i).addSample(frameCost);
        }
    }

    @Override
    public void onFrameMetrics(String sceneName, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        // FrameMetrics exists only from API 24, so this guard also keeps the getMetric calls off
        // older systems.
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }
        // Sums the per-stage durations (ns) of the frame and converts them to ms.
        long sumMetrics = frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION)
                + frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION)
                + frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION)
                + frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION)
                + frameMetrics.getMetric(FrameMetrics.DRAW_DURATION)
                + frameMetrics.getMetric(FrameMetrics.SYNC_DURATION);
        // Integer division truncates: 16,900,000 ns becomes 16 ms, and sub-millisecond frames
        // become 0, which recordFrameCost skips but listeners still receive.
        final long frameCost = sumMetrics / 1000_000;
        recordFrameCost(sceneName, frameCost);
        for (int i = 0; i < listeners.size(); i++) {
            //帧耗时,用来计算fps
            listeners.get(i).addSample(frameCost);
        }
    }

    public void notifyStateChanged(final long curTime, final boolean foregroundState) {
        // Posting moves the recording onto the monitor's looper thread, so sceneStats and
        // listeners are touched there rather than on the caller's thread.
        MainThreadMonitor.getInstance().looperHandler.post(new Runnable() {
            @Override
            public void run() {
                sceneStats.record(curTime, foregroundState);
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).record(curTime, foregroundState);
                }
            }
        });
    }


    /**
     * Per-scene accumulator: a frame's histogram index is how many whole frame intervals it took,
     * capped at refreshRate - 1, and totalDropped is the sum of those indexes.
     */
    private class SceneDropTracker {
        int totalDropped;
        long totalFrameCost;
        int[] dropHistogram;
        int frameCount = 0;
        String sceneName;
        int maxLevel = 0;

        SceneDropTracker(String name) {
            sceneName = name;
            final int refreshRate = RefreshRateUtil.getRefreshRate();
            maxLevel = refreshRate - 1;
            // Sized from the refresh rate read at creation, so maxLevel stays a valid index for
            // this tracker's lifetime.
            dropHistogram = new int[refreshRate];
        }

        void addFrame(long frameCost) {
            final float standardCost = RefreshRateUtil.getFrameInterval();
            totalFrameCost += frameCost;
            // With a 16.67 ms interval, a 40 ms frame gives 40 / 16.67 = 2.4, truncated to level
            // 2, adding 2 to totalDropped; at 60 Hz a 2000 ms frame is capped at level 59.
            final int dropLevel = Math.min(Math.max((int) (frameCost / standardCost), 0), maxLevel);
            dropHistogram[dropLevel]++;
            totalDropped += dropLevel;
            frameCount++;
        }

        void flushReport() {
            try {
                final float standardCost = RefreshRateUtil.getFrameInterval();
                JSONObject json = new JSONObject();
                for (int i = 0; i <= maxLevel; i++) {
                    if (dropHistogram[i] > 0) {
                        json.put(String.valueOf(i), dropHistogram[i]);
                    }
                }
                // The result is scaled by 100 before dividing to keep two decimals. For example,
                // 60 frames with 30 dropped at 60 Hz give 60 * 100 * 60 / 90 = 4000, which is
                // 40.00 fps. The divisor is at least 1 because a flush only follows addFrame.
                int fpsInt = frameCount * 100 * RefreshRateUtil.getRefreshRate() / (frameCount + totalDropped);
                float fps = (float) (fpsInt / 100.0);
                FpsReporter.getInstance().report(null, sceneName, fps);
                JSONObject filters = new JSONObject();
                filters.put("scene", sceneName);
                JSONObject statsInfo = new JSONObject();
                statsInfo.put("total_scroll_time", totalFrameCost);
                // This is the number of ideal-length frames the total time would hold, and
                // drop_time_rate is the share of those slots without a real frame. For example,
                // 10000 ms at 16.67 ms gives 599 slots, and 400 frames give 1 - 400/599, about
                // 0.33.
                int sumFrameBySlideTime = (int) (totalFrameCost / standardCost);
                statsInfo.put("drop_time_rate", 1.0f - frameCount * 1.0f / (sumFrameBySlideTime));
                statsInfo.put("refresh_rate", maxLevel + 1);
                ApmEventPipeline.getInstance().logEvent(new PerformanceEvent("fps_drop", sceneName, json, filters, statsInfo));
            } catch (Throwable e) {
                //ignore.
            }

            // Counters are zeroed whether or not the report above succeeded.
            frameCount = 0;
            totalDropped = 0;
            totalFrameCost = 0;
        }

        @Override
        public String toString() {
            return "visibleScene=" +
                    sceneName +
                    ", sumFrame=" +
                    frameCount +
                    ", sumDroppedFrames=" +
                    totalDropped +
                    ", sumFrameCost=" +
                    totalFrameCost +
                    ", dropLevel=" +
                    Arrays.toString(dropHistogram);
        }
    }

    /**
     * Running totals for state changes: callCount counts every record, scrollCount counts only
     * those with foregroundState true, and totalCost sums the passed values.
     */
    public static class FrameStats {
        public int scrollCount = 0;
        public int callCount = 0;
        public long totalCost = 0L;

        public void record(long cost, boolean foregroundState) {
            if (foregroundState) {
                scrollCount++;
            }
            callCount++;
            totalCost += cost;
        }

    }
}
