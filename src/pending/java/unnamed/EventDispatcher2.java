/*
 * Routes events to listener sets keyed by integer event type. Each of the three dispatch methods
 * checks the type, fetches its set and calls one listener callback on every member, on the calling
 * thread. The concurrent map and copy-on-write sets let dispatch run while listeners change, and
 * each loop walks a snapshot.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * 事件分发器，用于接收并分发事件
 */
public class EventDispatcher2 {

    /**
     * 按事件类型保存的监听者
     */
    private final Map<Integer, CopyOnWriteArraySet<EventListener4>> syncEvents = new ConcurrentHashMap<>();

    /**
     * 检查目标同步事件是否有监听者对象
     * @param eventType 事件类型
     * @return 是否没有任何监听者对象
     */
    public boolean hasNoListeners(int eventType) {
        // True only when no entry exists; an entry holding an empty set still counts as having
        // listeners, and dispatch then loops zero times.
        return !syncEvents.containsKey(eventType);
    }

    /**
     * 分发事件带参数值
     * @param eventType 事件类型
     * @param eventName 事件名称
     * @param eventValue 事件值
     */
    public void dispatchEventWithParams(int eventType, @NonNull String eventName, @NonNull String eventValue,
                              String extraName, long eventTime, long duration, String extraJson) {
        if (hasNoListeners(eventType)) {
            return;
        }
        // ConcurrentHashMap holds no null values, so null here means the entry was removed between
        // containsKey and get.
        CopyOnWriteArraySet<EventListener4> listeners = syncEvents.get(eventType);
        // 不太可能发生
        if (listeners == null) {
            return;
        }
        // An exception from a listener propagates and skips the listeners after it.
        for (EventListener4 listener : listeners) {
            listener.onEventWithParams(eventName, eventValue, extraName, eventTime, duration, extraJson);
        }
    }

    public void dispatchEventV3(int eventType, @NonNull String label, @Nullable JSONObject params) {
        if (hasNoListeners(eventType)) {
            return;
        }

        CopyOnWriteArraySet<EventListener4> listeners = syncEvents.get(eventType);
        // 不太可能发生
        if (listeners == null) {
            return;
        }

        for (EventListener4 listener : listeners) {
            listener.onEventV3(label, params);
        }
    }

    /**
     * 分发事件
     * @param eventType 事件类型
     * @param eventName 事件名称
     */
    public void dispatchEvent(int eventType, @NonNull String eventName, @Nullable JSONObject params) {
        if (hasNoListeners(eventType)) {
            return;
        }
        CopyOnWriteArraySet<EventListener4> listeners = syncEvents.get(eventType);
        // 不太可能发生
        if (listeners == null) {
            return;
        }
        for (EventListener4 listener : listeners) {
            listener.onEvent(eventName, params);
        }
    }

}
