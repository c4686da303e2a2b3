/*
 * Event filter whose decision depends on the sign of compareLevel, drawing at random only when
 * that comparison is zero.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SamplingFilter extends EventFilter {
    SamplingFilter(int level, Set<String> blockedEvents, Map<String, List<Set<String>>> minRequiredKeySets, Map<String, List<Map<String, Object>>> minRequiredKeyValues) {
        super(level, blockedEvents, minRequiredKeySets, minRequiredKeyValues);
    }

    @Override // unnamed.EventFilter
    boolean accepts(SurveyInfo env) {
        int value = compareLevel();
        boolean allow = true;
        // A negative comparison accepts every event and a positive one rejects every event.
        if (value < 0) {
            return true;
        }
        if (value > 0) {
            return false;
        }
        // Drops the event with a probability of level out of 10000.
        Random random = new Random();
        // Level 2500 drops draws 0 to 2499, about a quarter of events; level 0 or below drops
        // none, and 10000 or more drops all.
        int i = random.nextInt(10000);
        if (i < this.level) {
            allow = false;
        }
        return allow;
    }
}
