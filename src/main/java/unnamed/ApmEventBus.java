package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each monitoring record (a common log, a service event, a trace, a CPU or fd report) to
 * the listeners that collect them; with none, the record is only written to the debug log.
 */
public class ApmEventBus {
    public interface Listener {
        void onEvent(KeyedJsonItem item);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public static void post(KeyedJsonItem item) {
        dispatch(item);
    }

    /**
     * Invalid records are dropped.
     */
    public static void dispatch(KeyedJsonItem item) {
        if (item == null || !item.isValid()) {
            return;
        }
        if (listeners.isEmpty()) {
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-EventBus", item.getKey() + ": " + item.toJson());
            }
            return;
        }
        for (Listener listener : listeners) {
            listener.onEvent(item);
        }
    }
}
