/*
 * Exposes a static Uri check from IntentSanitizer.Builder as an androidx Predicate. The and, or
 * and negate combinators are delegated to DesugarPredicate helpers.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate2 implements Predicate {

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return DesugarPredicate.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return DesugarPredicate.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return DesugarPredicate.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // The argument is cast to Uri, so an object of any other type throws ClassCastException.
        return IntentSanitizer.Builder.OooOOO0((Uri) obj);
    }
}
