/*
 * Process-wide registry backed by copy-on-write lists. drainPending returns a snapshot of the
 * pending entries and empties the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackRegistry {

    private static final List<String> names = new CopyOnWriteArrayList<>();
    private static final List<ProviderRegistry2> pending = new CopyOnWriteArrayList<>();

    public static List<ProviderRegistry2> drainPending() {
        // The copy is taken before the clear, so the caller keeps its entries after pending is
        // emptied.
        List<ProviderRegistry2> result = new ArrayList<>(pending);
        pending.clear();
        flush();
        return result;
    }

    static void flush() {
    }
}
