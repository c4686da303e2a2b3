/*
 * Declares saving, deleting and key-based loading of stored items.
 */
package unnamed;

import android.content.Context;

public interface ContextStore<T> {

    void save(T item);

    void delete(T item);

    T load(Context context, String key);
}
