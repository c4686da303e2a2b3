/*
 * Collects per-frame costs, groups them by scene, and reports each scene's frame rate and drop
 * distribution once its accumulated cost reaches 10000. The three frame callbacks each derive a
 * cost, pass it to recordFrameCost and then to every registered FpsListener; recording happens
 * only while the static enabled flag is on, but listeners are notified either way. recordFrameCost
 * keeps one SceneFpsStats per scene in sceneStats and flushes and discards it at the threshold.
 * notifyScrollResult is separate: it posts to the MonitorManager task handler, which updates
 * totalCounter and forwards the result to the listeners.
 */
package unnamed;

import android.os.Build;
import android.view.FrameMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class FpsMonitor extends BaseFrameMonitor {
    /**
     * Shared by all instances and off by default, so recordFrameCost drops every frame until
     * setEnabled(true) is called, even though the constructor switches on MonitorManager and
     * FrameMetricsCollector.
     */
    private static boolean enabled = false;
    private final long reportThreshold = 10000;
    private final ArrayList<FpsListener> listeners = new ArrayList();
    /**
     * Keyed by scene; an entry lives from the scene's first recorded frame until its flush.
     */
    private HashMap<String, SceneFpsStats> sceneStats = new HashMap();
    private SceneCounter totalCounter = new SceneCounter();

    /**
     * Running totals fed by notifyScrollResult: frameCount counts every result, visibleCount only
     * the visible ones, and totalFrameCost sums the values passed in.
     */
    public static class SceneCounter {
        public int visibleCount = 0;
        public int frameCount = 0;
        public long totalFrameCost = 0L;

        public void addResult(long frameCost, boolean visible) {
            if (visible) {
                this.visibleCount++;
            }
            this.frameCount++;
            this.totalFrameCost += frameCost;
        }
    }

    public FpsMonitor() {
        MonitorManager.getInstance().setMonitorEnabled(true);
        FrameMetricsCollector.setEnabled(true);
    }

    /**
     * Per-scene accumulator; dropLevels is a histogram of how many frame intervals each frame
     * took, sized from the refresh rate read when the scene starts.
     */
    private class SceneFpsStats {
        int maxDropLevel;
        String scene;

        int sumDroppedFrames;
        long totalCost;

        int[] dropLevels;

        /**
         * maxDropLevel is the last index of dropLevels, so the clamp in addFrame keeps every index
         * in range; a rate of 60 gives 60 buckets, levels 0 to 59.
         */
        SceneFpsStats(String scene) {
            this.scene = scene;
            int refreshRate = RefreshRateHelper.getRefreshRate();
            this.maxDropLevel = refreshRate - 1;
            this.dropLevels = new int[refreshRate];
        }

        void addFrame(long frameCost) {
            float frameLatency = RefreshRateHelper.getFrameInterval();
            this.totalCost += frameCost;
            // Number of frame intervals this frame took, clamped to the refresh rate
            int dropLevel = Math.min(Math.max((int) (frameCost / frameLatency), 0), this.maxDropLevel);
            // Example: with an interval of 16.67 and a frameCost of 40, 40 / 16.67 is 2.4,
            // truncated to level 2, so bucket 2 grows and sumDroppedFrames gains 2; a cost of 5000
            // clamps to maxDropLevel.
            this.dropLevels[dropLevel]++;
            this.sumDroppedFrames += dropLevel;
            this.frameCount++;
        }

        int frameCount = 0;

        /**
         * Sends the scene summary to FpsReporter and EventLogger, then zeroes the totals; any
         * exception while reporting is swallowed, so the reset still runs. dropLevels is not
         * cleared, but recordFrameCost drops the object before flushing, so it is not reused.
         */
        void flush() {
            try {
                float frameLatency = RefreshRateHelper.getFrameInterval();

                JSONObject dropLevelStat = new JSONObject();
                // Only nonzero buckets are written, keyed by their level as a string.
                for (int i = 0; i <= this.maxDropLevel; i++) {
                    if (this.dropLevels[i] > 0) {
                        dropLevelStat.put(String.valueOf(i), this.dropLevels[i]);
                    }
                }

                // Frames plus dropped intervals give the intervals that elapsed, and the factor
                // 100 keeps two decimals in integer math: 100 frames, 20 dropped, rate 60 gives
                // 100*100*60/120 = 5000, reported as 50.0.
                int actualFps = this.frameCount * 100 * RefreshRateHelper.getRefreshRate() / (this.frameCount + this.sumDroppedFrames);
                FpsReporter.getInstance().reportFps(null, scene, (float) (actualFps / 100.0));

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("scene", this.scene);

                JSONObject customJsonObject = new JSONObject();
                customJsonObject.put("total_scroll_time", this.totalCost);
                // Share of elapsed intervals that produced no frame: totalCost 10000 at interval
                // 16.67 truncates to 599 intervals, and 500 frames give 1 - 500/599, about 0.165.
                customJsonObject.put("drop_time_rate", 1f - 1.0f * this.frameCount / (int) (this.totalCost / frameLatency));
                customJsonObject.put("refresh_rate", maxDropLevel + 1);

                ResponseSink sink = new ResponseSink("fps_drop", this.scene, dropLevelStat, jsonObject, customJsonObject);
                EventLogger.getInstance().logEvent(sink);
            }catch (Throwable t) {
                // Reporting failures are ignored
            }
            this.frameCount = 0;
            this.sumDroppedFrames = 0;
            this.totalCost = 0;
        }

        public String toString() {
            return "visibleScene=" + this.scene + ", sumFrame=" + this.frameCount + ", sumDroppedFrames=" + this.sumDroppedFrames + ", sumFrameCost=" + this.totalCost + ", dropLevel=" + Arrays.toString(this.dropLevels);
        }
    }

    private void recordFrameCost(String scene, long frameCost) {
        if (enabled) {
            // Zero and negative costs are ignored and create no scene entry.
            if (frameCost <= 0) {
                return;
            }
            SceneFpsStats sceneFpsStats = sceneStats.get(scene);
            if (sceneFpsStats == null) {
                sceneFpsStats = new SceneFpsStats(scene);
                sceneStats.put(scene, sceneFpsStats);
            }
            sceneFpsStats.addFrame(frameCost);
            // The entry is removed from the map before flushing, so the next frame for this scene
            // starts a fresh SceneFpsStats.
            if (sceneFpsStats.totalCost >= 10000) {
                sceneStats.remove(scene);
                sceneFpsStats.flush();
            }
        }
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    @Override
    public void onScrollStart(String scene, long timeStamp, long frameCost) {
        super.onScrollStart(scene, timeStamp, frameCost);
        // The superclass is told on every API level; below 24 nothing is recorded and no listener
        // is called.
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }
        long cost = frameCost - timeStamp;
        recordFrameCost(scene, cost);
        for (int i = 0; i < listeners.size(); i++) {
            FpsListener fpsListener = listeners.get(i);
            fpsListener.onFrameCost(cost);
        }
    }

    @Override
    public void onScrollEnd(String scene, long timestamp, int frameCount) {
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }
        recordFrameCost(scene, timestamp);
        for (int i = 0; i < listeners.size(); i++) {
            FpsListener fpsListener = listeners.get(i);
            fpsListener.onFrameCost(timestamp);
        }
    }

    @Override
    public void onFrameMetrics(String scene, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }

        // getMetric returns nanoseconds, so the sum of the first six metric ids divided by
        // 1,000,000 is whole milliseconds, truncated.
        long cost = (
                frameMetrics.getMetric(0) +
                        frameMetrics.getMetric(1) +
                        frameMetrics.getMetric(2) +
                        frameMetrics.getMetric(3) +
                        frameMetrics.getMetric(4) +
                        frameMetrics.getMetric(5)) / 1000000;

        recordFrameCost(scene, cost);
        for (int j = 0; j < listeners.size(); j++) {
            FpsListener fpsListener = listeners.get(j);
            fpsListener.onFrameCost(cost);
        }
    }

    /**
     * The work runs on the MonitorManager task handler, not the caller's thread, so totalCounter
     * and the listeners are touched there; both parameters are final so the Runnable can capture
     * them.
     */
    public void notifyScrollResult(final long timeStamp, final boolean isVisibleScene) {
        MonitorManager.getInstance().taskHandler.post(new Runnable() {
            @Override
            public void run() {
                totalCounter.addResult(timeStamp, isVisibleScene);
                for (int j = 0; j < listeners.size(); j++) {
                    FpsListener fpsListener = listeners.get(j);
                    fpsListener.onScrollResult(timeStamp, isVisibleScene);
                }
            }
        });
    }
}
