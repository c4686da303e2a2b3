/*
 * Set of weakly held elements, backed by a WeakHashMap whose every value is one shared marker
 * object. An entry vanishes once nothing else references its element. Iteration walks a snapshot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class WeakSet<E> implements Iterable<E> {

    private final WeakHashMap<E, Object> entries = new WeakHashMap<>();
    private final Object presentValue = new Object();

    /**
     * Null elements are never stored; the null branch leaves the map unchanged.
     */
    public void add(E e){
        if (e == null){
            entries.size();
        }else {
            entries.put(e, presentValue);
        }
    }

    public void remove(E e){
        if (e == null){
            entries.size();
        }else {
            entries.remove(e);
        }
    }

    /**
     * Copies the keys still present into a list, so the caller iterates a snapshot unaffected by
     * garbage collection or later add/remove. Removing through this iterator changes only the
     * copy.
     */
    @Override
    public Iterator<E> iterator() {
        List<E> elements = new ArrayList<>(entries.size());
        for (E key : entries.keySet()) {
            if (key != null) {
                elements.add(key);
            }
        }
        return elements.iterator();
    }
}
