/*
 * Observer base: subclasses must handle each non-null value in onUpdate, while onStart does
 * nothing by default.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ValueObserver<S> {
    public void onStart() {
    }

    public abstract void onUpdate(@NonNull S value);
}
