/*
 * Singleton that routes privacy events to handlers grouped by the integer type each handler
 * reports through OooO0O0. dispatch reads a type's list without locking and calls each handler in
 * list order. Registration is synchronized and stores copy-on-write lists, so a dispatch that
 * overlaps registration iterates a stable snapshot.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bytedance.helios.api.consumer.EventHandler;
import com.bytedance.helios.api.consumer.PrivacyEvent;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivacyEventDispatcher {
    private final Vector<List<EventHandler>> handlersByType = new Vector<>();
    private PrivacyEventDispatcher() {
        // Six null slots, so valid types are 0 to 5; any other type makes get or set throw
        // ArrayIndexOutOfBoundsException.
        this.handlersByType.setSize(6);
    }
    private final static PrivacyEventDispatcher instance;
    static {
        instance = new PrivacyEventDispatcher();
    }
    public static PrivacyEventDispatcher getInstance() {
        return instance;
    }

    public List<EventHandler> getHandlers(int type) {
        return handlersByType.get(type);
    }

    public void dispatch(int type, @NonNull PrivacyEvent event) {
        List<EventHandler> handlerByTypes = getHandlers(type);
        // A type with no registered handler still holds null, so nothing is dispatched.
        if (handlerByTypes != null && handlerByTypes.size() > 0) {
            for (EventHandler listeners : handlerByTypes) {
                listeners.OooO00o(event);
            }
        }
    }
    public void register(@NonNull EventHandler handler) {
        addHandler(handler, false);
    }

    public void addHandler(@NonNull EventHandler eventHandler, boolean reverse) {
        synchronized (this) {
            int type = eventHandler.OooO0O0();
            AppLogger4.info("EventHandler", "registerEventHandler: " + eventHandler.OooO0O0() + "->" + eventHandler);
            List<EventHandler> childrenHandlers = handlersByType.get(type);
            if (childrenHandlers == null) {
                childrenHandlers = new CopyOnWriteArrayList<EventHandler>();
            }
            if (reverse) {
                // With reverse set, the new handler goes first and runs before those already
                // registered.
                childrenHandlers.add(0, eventHandler);
            } else {
                childrenHandlers.add(eventHandler);
            }
            // Writing the list back matters the first time, when the list was just created.
            handlersByType.set(type, childrenHandlers);
        }
    }
}
