/*
 * Reporting host contract that exposes weakly held sessions keyed by string, plus a callback,
 * settings, an interval, intent handling, named signal reports and its reporter.
 */
package unnamed;

import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public interface ReportHost {

    ConcurrentHashMap<String, WeakReference<Session>> getSessions();

    void setCallback(LongCallback longCallback);

    AdActivityProvider getSettings();

    void setInterval(long interval);

    void handleIntent(Intent intent);

    void triggerSignalReport(String reportName);

    Reporter2 getReporter();
}
