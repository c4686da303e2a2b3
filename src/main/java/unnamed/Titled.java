/*
 * Contract for objects exposing an optional title, restricted to the library group.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface Titled {
  @Nullable
  CharSequence getTitle();
}
