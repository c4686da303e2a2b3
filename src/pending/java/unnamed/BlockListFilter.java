/*
 * Overrides EventFilter2's checks so that an event counts as blocked when it is absent from
 * blockedEvents, and a parameter counts as blocked when it is absent from its set.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class BlockListFilter extends EventFilter2 {

    protected BlockListFilter(AppLogInstance appLogInstance, HashSet<String> hashSet, HashMap<String, HashSet<String>> hashMap) {
        super(appLogInstance, hashSet, hashMap);
    }

    @Override
    protected boolean isBlockedEvent(String event) {
        return !this.blockedEvents.contains(event);
    }

    @Override
    protected boolean isBlockedParam(HashSet<String> paramSet, String key) {
        return !paramSet.contains(key);
    }
}
