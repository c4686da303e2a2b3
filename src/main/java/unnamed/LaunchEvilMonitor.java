/*
 * Controls the launch-time window of EvilMethodTracer through two static flags. The first
 * startLaunchMonitor call does one-time setup: it sets the launch threshold, creates the tracer,
 * marks the "launch" scene and posts a stop 10,000 ms later. Each start while not monitoring opens
 * the scene, and stopLaunchMonitor closes it and swaps in the general threshold.
 * checkLaunchEvilMethod has an effect only after that setup has created launchTracer.
 */
package unnamed;

import android.os.Handler;

import com.bytedance.apm.PerfConfig;
import com.bytedance.apm.block.evil.EvilMethodSwitcher;

public class LaunchEvilMonitor {
    private static boolean launchInitialized = false;
    private static boolean launchMonitoring = false;
    private static EvilMethodTracer launchTracer;

    public static synchronized void checkLaunchEvilMethod() {
        if (launchTracer != null && EvilMethodSwitcher.isOpenLaunchEvilMethod()) {
            launchTracer.startMonitoring();
        }
    }

    public static synchronized void startLaunchMonitor() {
        if (!launchMonitoring) {
            launchMonitoring = true;
            if (!launchInitialized) {
                launchInitialized = true;
                EvilMethodTracer.setThreshold(EvilMethodSwitcher.getLaunchEvilThresholdMs());
                EvilMethodTracer.setEnabled(true);
                if (EvilMethodSwitcher.isMessageKeyEnable()) {
                    PerfConfig.setReportMessage();
                }
                MainThreadMonitor.getInstance().init();
                TimeUtil.getInstance().start();
                EvilMethodTracer.enabled = true;
                launchTracer = new EvilMethodTracer(EvilMethodSwitcher.isLaunchLimitEvilMethodDepth(), true);
                // The tracer starts out stopped; monitoring begins when checkLaunchEvilMethod
                // finds the launch switch on.
                launchTracer.stopMonitoring();
                LooperHook.markScene(true, "launch", null);

                // End the launch scene after ten seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LaunchEvilMonitor.stopLaunchMonitor();
                    }
                }, 1000*10);

            }
            SceneTracker.startScene("app_launch_evil_method_scene_apm_2");
        }
    }

    public static synchronized void stopLaunchMonitor() {
        if (launchMonitoring) {
            launchMonitoring = false;
            // launchTracer is non-null here, because launchMonitoring is only set true in
            // startLaunchMonitor, which creates the tracer on its first run.
            launchTracer.setForegroundOnly(EvilMethodSwitcher.isLimitEvilMethodDepth());
            EvilMethodTracer.setThreshold(EvilMethodSwitcher.getEvilThresholdMs());
            SceneTracker.endScene("app_launch_evil_method_scene_apm_2");
        }
    }
}
