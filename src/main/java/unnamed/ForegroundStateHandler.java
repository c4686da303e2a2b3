/*
 * Links the ForegroundController event source to a CpuDetectController. The constructor gives the
 * controller its five detection states and subscribes this handler. After that, foreground changes
 * are forwarded as flags, onResult starts CPU monitoring with the received config and onReady
 * stops it.
 */
package unnamed;

import android.app.Activity;

public class ForegroundStateHandler extends BaseMonitor implements CpuExceptionConfigListener {
    /**
     * Initializer order matters: dispatcher needs eventBus, and each state below needs dispatcher,
     * so they must stay declared in this order.
     */
    private   ForegroundController eventBus = LazyServiceRegistry.getInstance(ForegroundController.class);
    private volatile CpuDetectController dispatcher = new CpuDetectController(eventBus);
    private   CpuDetectState appLifecycleListener = new ProcessDetectTask(dispatcher);
    private   CpuDetectState activityListener = new DoubleDetectOverTimeChecker(dispatcher);
    private   CpuDetectState fragmentListener = new ThreadDetector(dispatcher);
    private   CpuDetectState backgroundListener = new BackgroundDetectState(dispatcher);
    private   CpuDetectState frontListener = new IdleLifecycleState(dispatcher);

    public ForegroundStateHandler() {
        // States are handed over before subscribing, so no event can reach the dispatcher before
        // it has its detectors.
        dispatcher.initDetectors(appLifecycleListener, activityListener, fragmentListener, backgroundListener, frontListener);
        eventBus.addListener(this);
    }


    @Override
    public void onBackground(Activity activity) {
        dispatcher.setForeground(true);
    }

    @Override
    public void onFront(Activity activity) {
        dispatcher.setForeground(false);
    }

    @Override
    public void onReady() {
        dispatcher.stopCpuMonitor();
    }

    @Override
    public void onResult(CpuExceptionConfig cpuMonitorConfig) {
        dispatcher.startCpuMonitor(cpuMonitorConfig);
    }

}
