/*
 * Matches a ComponentName equal to the one given at construction, and delegates the and, negate
 * and or combinators to PredicateDefaults.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ComponentNamePredicate2 implements Predicate<ComponentName> {
    public final ComponentName component;

    public ComponentNamePredicate2(ComponentName component) {
        this.component = component;
    }

    @Override
    public Predicate<ComponentName> and(Predicate<? super ComponentName> other) {
        return PredicateDefaults.and(this, other);
    }

    @Override
    public Predicate<ComponentName> negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate<ComponentName> or(Predicate<? super ComponentName> other) {
        return PredicateDefaults.or(this, other);
    }

    @Override
    public final boolean test(ComponentName candidate) {
        // Calls equals on the stored component, so a null candidate yields false, but a null
        // stored component would throw NullPointerException.
        return component.equals(candidate);
    }
}
