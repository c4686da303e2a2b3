/*
 * A Predicate whose test delegates to the static IntentSanitizer.Builder.OooOOOO check. and, or
 * and negate build composites through PredicateUtils, with this instance as the first operand.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PredicateWrapper2 implements Predicate {
    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public final boolean test(Object value) {
        return IntentSanitizer.Builder.OooOOOO(value);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }
}
