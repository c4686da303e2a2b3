/*
 * A Predicate that tests a component name against a stored class name, with the check itself done
 * by an IntentSanitizer.Builder helper; and, negate and or are built through PredicateDefaults.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {
    public final String componentClassName;

    public ComponentNamePredicate(String componentClassName) {
        this.componentClassName = componentClassName;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object componentName) {
        // The argument is cast to ComponentName, so a non-null object of another type throws
        // ClassCastException.
        return IntentSanitizer.Builder.OooO0OO(this.componentClassName, (ComponentName) componentName);
    }
}
