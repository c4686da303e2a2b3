/*
 * Keeps one process-wide list of observers and hands each monitoring log to all of them in
 * registration order. The copy-on-write list lets dispatch iterate a snapshot, so observers may
 * register or unregister, even from inside onLog, without disturbing the pass in progress.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The observers of every monitoring log, sampled or not: each gets the type, name and data.
 */
public class LogObserverRegistry {
    public interface LogObserver {
        void onLog(String logType, String logName, JSONObject data);
    }

    private static final LogObserverRegistry INSTANCE = new LogObserverRegistry();
    private final List<LogObserver> observers = new CopyOnWriteArrayList<>();

    public static LogObserverRegistry getInstance() {
        return INSTANCE;
    }

    public void register(LogObserver observer) {
        observers.add(observer);
    }

    public void unregister(LogObserver observer) {
        // Removes one occurrence only, so an observer registered twice stays registered once.
        observers.remove(observer);
    }

    public void dispatch(String logType, String logName, JSONObject data) {
        for (LogObserver observer : observers) {
            observer.onLog(logType, logName, data);
        }
    }
}
