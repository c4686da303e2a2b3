/*
 * Predicate that forwards each tested object to IntentSanitizer.Builder.OooO and returns its
 * answer.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class DelegatingPredicate implements Predicate {

    @Override
    public final boolean test(Object o) {
        return IntentSanitizer.Builder.OooO(o);
    }
}
