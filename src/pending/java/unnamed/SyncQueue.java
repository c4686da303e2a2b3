/*
 * Wraps a concurrent queue of PushShowRecord; adds and removes are synchronized on the instance,
 * while peek reads the head without locking and returns null when empty.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public class SyncQueue {
    private final ConcurrentLinkedQueue<PushShowRecord> items = new ConcurrentLinkedQueue<>();

    public synchronized void enqueue(PushShowRecord item) {
        items.add(item);
    }

    public synchronized void remove(PushShowRecord item) {
        items.remove(item);
    }

    public PushShowRecord peek() {
        return items.peek();
    }
}
