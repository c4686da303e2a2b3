/*
 * Treats a null collection and an empty one alike, returning true for both.
 */
package unnamed;

import java.util.Collection;

public class CollectionUtils5 {
    public static <T> boolean isNullOrEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }
}
