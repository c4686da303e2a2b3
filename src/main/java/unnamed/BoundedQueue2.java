/*
 * Keeps a thread-safe first-in, first-out queue of at most capacity items by dropping the oldest
 * item whenever an offer overflows it. Dropped items go to an optional OverflowListener set
 * through setListener, while poll and isEmpty read the queue directly.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BoundedQueue2<T> {
    private final int capacity;
    private OverflowListener<T> listener;
    private ConcurrentLinkedQueue<T> items = new ConcurrentLinkedQueue<>();

    public interface OverflowListener<T> {
        void onOverflow(T t);
    }

    public BoundedQueue2(int capacity) {
        this.capacity = capacity;
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public T poll() {
        return this.items.poll();
    }

    public void offer(T value) {
        this.items.add(value);
        // The size check runs after the add, so with capacity 2 a third offer evicts the head,
        // which is the first item, and hands it to the listener. The size() call walks the whole
        // ConcurrentLinkedQueue.
        if (this.items.size() > this.capacity) {
            T v = this.items.poll();
            OverflowListener<T> overflowListener = this.listener;
            if (overflowListener != null) {
                overflowListener.onOverflow(v);
            }
        }
    }

    public void setListener(OverflowListener<T> listener) {
        this.listener = listener;
    }
}
