/*
 * Holds a process-wide blocked flag and drop-reason list and pushes each update to Observable
 * observers as a map. getInstance creates the single instance lazily with double-checked locking
 * on a volatile field.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserBlockNotifier extends Observable {
    private volatile  boolean blocked;
    private static volatile UserBlockNotifier instance;
    private CopyOnWriteArrayList<Integer> dropReasons = new CopyOnWriteArrayList<>();

    public static UserBlockNotifier getInstance() {
        if (instance == null) {
            synchronized (UserBlockNotifier.class) {
                if (instance == null) {
                    instance = new UserBlockNotifier();
                }
            }
        }
        return instance;
    }

    private void notifyState(Map<String, Object> stateMap) {
        // Needed because notifyObservers skips all observers unless the changed flag is set.
        this.setChanged();
        this.notifyObservers(stateMap);
    }

    public void updateState(boolean blocked, List<Integer> dropReasonList) {
        this.blocked = blocked;
        dropReasons.clear();
        dropReasons.addAll(dropReasonList);
        Map<String, Object> statePayload = new HashMap<>();
        statePayload.put("user_blocked_state", this.blocked);
        // The map holds the live list, not a copy, so a kept reference shows later updates.
        statePayload.put("drop_reason_list", this.dropReasons);
        notifyState(statePayload);
    }

}
