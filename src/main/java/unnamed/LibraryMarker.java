/*
 * Empty marker interface whose use RestrictTo limits to the library group prefix.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public interface LibraryMarker {
}
