package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the latest entries up to a capacity; adding past it drops the oldest.
 */
public class JsonCache<T> {
    private final int capacity;
    private final LinkedList<T> items = new LinkedList<>();

    public JsonCache(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(T item) {
        items.addLast(item);
        while (items.size() > capacity) {
            items.removeFirst();
        }
    }

    /**
     * A copy, oldest first.
     */
    public synchronized List<T> getObjects() {
        return new ArrayList<>(items);
    }
}
