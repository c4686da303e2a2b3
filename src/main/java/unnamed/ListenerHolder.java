/*
 * Abstract base that keeps one listener, fixed at construction and readable within the package.
 */
package unnamed;

public abstract class ListenerHolder<Event, Listener> {

    private final Listener listener;

    ListenerHolder(Listener listener) {
        this.listener = listener;
    }

    Listener getListener() {
        return listener;
    }
}
