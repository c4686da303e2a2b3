/*
 * Keeps a static, thread-safe list of pending Registrar items, which drainPendingItems hands off
 * in one batch.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PendingQueue {
    final private static List<String> names = new CopyOnWriteArrayList<String>();
    final private static List<Registrar> pendingItems = new CopyOnWriteArrayList<Registrar>();

static void reset(){

}
    public static List<Registrar> drainPendingItems() {
        // Copies before clearing, so the caller keeps the current items and the shared list starts
        // empty.
        List<Registrar> ret = new CopyOnWriteArrayList<Registrar>(pendingItems);
        pendingItems.clear();
        reset();
        return ret;
    }
}
