/*
 * Returns a new raw-typed android ArraySet presized to the given capacity.
 */
package unnamed;

import android.util.ArraySet;

public final class ArraySetFactory {
    public static ArraySet createArraySet(int capacity) {
        return new ArraySet(capacity);
    }
}
