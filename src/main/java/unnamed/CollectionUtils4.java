/*
 * Treats a null list and a list of size zero alike as empty.
 */
package unnamed;

import java.util.List;

public final class CollectionUtils4 {
    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }
}
