/*
 * Decides blocking by exact set membership: an event is blocked when the inherited blockedEvents
 * set holds its name, and a parameter when the set passed in holds it.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class SetBasedFilter extends EventFilter2 {
    public SetBasedFilter(AppEnvironment appEnvironment, HashSet<String> hashSet, HashMap<String, HashSet<String>> hashMap) {
        super(appEnvironment, hashSet, hashMap);
    }

    @Override // unnamed.EventFilter2
    protected boolean isBlockedEvent(String event) {
        // HashSet lookup uses equals, so matching is case-sensitive and takes constant time on
        // average.
        return this.blockedEvents.contains(event);
    }

    @Override // unnamed.EventFilter2
    protected boolean isBlockedParam(HashSet<String> hashSet, String param) {
        return hashSet.contains(param);
    }
}
