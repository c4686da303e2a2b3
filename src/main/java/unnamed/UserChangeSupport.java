/*
 * Holds listeners in a copy-on-write list; subclasses call notifyUserChanged after a change.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners told when the accounts or the current account change.
 */
public class UserChangeSupport {

    public interface UserChangeListener {
        void onUserChanged();
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while notifyUserChanged iterates;
     * the loop sees the list as it was when it began.
     */
    private final List<UserChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addOnUserChangedListener(UserChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnUserChangedListener(UserChangeListener listener) {
        listeners.remove(listener);
    }

    protected void notifyUserChanged() {
        for (UserChangeListener listener : listeners) {
            listener.onUserChanged();
        }
    }
}
