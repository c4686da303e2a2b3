// Stands for the APM SDK's main-looper hook that feeds LooperObservers. The stand-in hooks
// nothing, so no observer is ever called.
package unnamed;

public class LooperHook {
    public static void init() {
    }

    public static void addPrinter(LooperObserver observer) {
    }

    public static void start() {
    }

    public static void stop() {
    }

    public static void ensurePrinter() {
    }

    public static int getObserverCount() {
        return 0;
    }

    public static void markScene(boolean begin, String scene, Object extra) {
    }
}
