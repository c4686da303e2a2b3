// Stand-in for the SDK vendor's listener container (ListenerCollection): add/remove/clear, iterable over a snapshot, so a
// listener may remove itself while the others are called.
package com.bytedance.common.utility.collection;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerCollection<E> implements Iterable<E> {
    private final CopyOnWriteArrayList<E> items = new CopyOnWriteArrayList<>();

    public void add(E item) {
        if (item != null) items.addIfAbsent(item);
    }

    public void remove(E item) {
        items.remove(item);
    }

    public void clear() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }
}
