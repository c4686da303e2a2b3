/*
 * Fans each onLaunch call out to every observer in its set, and can stand in wherever a single
 * LaunchObserver is expected.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class LaunchObserverDispatcher implements LaunchObserver {
    private final CopyOnWriteArraySet<LaunchObserver> listeners = new CopyOnWriteArraySet<>();
    private final MonitorContext logger;

    public LaunchObserverDispatcher(MonitorContext monitorContext) {
        this.logger = monitorContext;
    }

    @Override // unnamed.LaunchObserver
    public void onLaunch(String str, long j, boolean z) {
        // The copy-on-write iterator walks a snapshot; a throwing observer is logged and the
        // remaining ones still run.
        Iterator<LaunchObserver> it = this.listeners.iterator();
        while (it.hasNext()) {
            try {
                it.next().onLaunch(str, j, z);
            } catch (Throwable th) {
                this.logger.getLogger().error(Collections.singletonList("LaunchObserverHolder"), "invoke onLaunch callback failed", th);
            }
        }
    }
}
