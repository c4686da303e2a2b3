/*
 * A first-in-first-out queue holding at most capacity elements: push appends and, once the size
 * passes capacity, removes the oldest element and hands it to the optional listener.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BoundedQueue<T> {
    private final int capacity;
    private ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<>();
    private EvictionListener<T> listener;

    public BoundedQueue(int n) {
        capacity = n;
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }
    public T poll() {
        return queue.poll();
    }
    public void push(T o) {
        queue.add(o);
        // The size is checked after the add, so with capacity 2 a third push briefly holds three
        // elements, then evicts the head.
        if (queue.size() > capacity) {
            T evicted = queue.poll();
            if (listener != null) {
                listener.onEvicted(evicted);
            }
        }
    }

    public void setListener(EvictionListener<T> listener) {
        this.listener = listener;
    }

    public interface EvictionListener<T> {
        void onEvicted(T element);
    }
}
