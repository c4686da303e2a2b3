/*
 * A resource of type T is loaded from a URL, delivered once loaded, and later released.
 */
package unnamed;

import android.content.Context;

public interface Store<T> {
    T load(Context context, String url);

    void onLoaded(T resource);

    void release(T resource);
}
