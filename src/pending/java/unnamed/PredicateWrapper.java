/*
 * Adapts PredicateUtils to the androidx Predicate interface. test delegates directly, while and,
 * or and negate pass this wrapper to PredicateUtils to build combined predicates.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class PredicateWrapper implements Predicate {

    @Override
    public final boolean test(Object object) {
        return PredicateUtils.test(object);
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }
}
