/*
 * Library-group callback told of a new state, progress and an immediacy flag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface StateCallback<S> {
  void onStateChanged(@NonNull S state, float progress, boolean immediately);
}
