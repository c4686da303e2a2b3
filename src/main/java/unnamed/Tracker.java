// Stands for the memory-monitor SDK's tracker. Plain: init keeps the settings, start tells the
// start listener it is done; nothing is sampled, dumped or sent.
package unnamed;

import android.content.Context;

public class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    private TrackerConfig trackerConfig;
    private MonitorConfig monitorConfig;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, TrackerConfig config) {
        this.trackerConfig = config;
    }

    public synchronized void start(MonitorConfig config) {
        this.monitorConfig = config;
        StartListener listener = config.getStartListener();
        if (listener != null) {
            listener.onStartComplete();
            listener.onReady();
        }
    }
}
